/*
 * List adapter for the brand history screen. It holds an ItemList of GoodsSeries that is replaced
 * by setBrands or extended by appendBrands, and each change notifies the list. Rows are inflated
 * once and reused through a BrandHistoryViewHolder stored as the view's tag. Each row shows an
 * image, a name, and a price in two views.
 */
package com.quarivo.f2c.activity;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;

class BrandHistoryAdapter extends BaseAdapter {
    final BrandHistoryActivity activity;
    /**
     * Starts as an empty list, so getCount works before any data arrives.
     */
    private ItemList brands = new ItemList();
    /**
     * One holder field is shared by all getView calls and reassigned on each. Only its value
     * within a single call matters.
     */
    private BrandHistoryViewHolder holder = null;

    BrandHistoryAdapter(BrandHistoryActivity brandHistoryActivity) {
        activity = brandHistoryActivity;
    }

    public GoodsSeries getBrand(int index) {
        return (GoodsSeries) brands.get(index);
    }

    /**
     * Keeps the caller's list itself, so later appendBrands calls add into that same object.
     * Passing null would make getCount throw.
     */
    public void setBrands(ItemList entries) {
        brands = entries;
        notifyDataSetChanged();
    }

    /**
     * A null on either side makes this a no-op, with no notify.
     */
    public void appendBrands(ItemList entries) {
        if (brands != null && entries != null) {
            brands.addAll(entries);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int index) {
        return getBrand(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position doubles as its id, so ids shift when the list changes.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            holder = new BrandHistoryViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.brand_history_goods, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.img_goods);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.tv_goods_oldprice);
            // The strike-through and anti-alias flags are set once on the old-price view's paint.
            // They stay with the recycled view, so they are not reapplied on reuse.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (BrandHistoryViewHolder) convertView.getTag();
        }
        GoodsSeries orderDetail = (GoodsSeries) brands.get(position);
        // The image is loaded from the item's transactionId through the activity's shared image
        // loader and display options.
        BrandHistoryActivity.imageLoader.displayImage(orderDetail.transactionId, holder.logoView, BrandHistoryActivity.displayOptions, null);
        holder.nameView.setText(orderDetail.note);
        // Both the price and the old price show tradeState with a ￥ prefix. For example,
        // tradeState "59" shows "￥59" in each.
        holder.priceView.setText("￥" + orderDetail.tradeState);
        holder.oldPriceView.setText("￥" + orderDetail.tradeState); // 原价
        return convertView;
    }
}
