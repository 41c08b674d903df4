/*
 * Supplies grid cells for ShopGoodsFragment from an ItemList of GoodsSeries records. getView
 * recycles cells through a ShopGoodsViewHolder stored as the cell's tag. It shows the name, a
 * rounded price and optional expire text, and loads the image with the fragment's display options.
 * setGoods replaces the whole list, addGoods appends to it, and both call notifyDataSetChanged.
 */
package com.quarivo.f2c.fragment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.math.BigDecimal;

class ShopGoodsAdapter extends BaseAdapter
{
    ShopGoodsAdapter(ShopGoodsFragment fragment)
    {
        super();
        this.fragment = fragment;
        goods = new ItemList();
    }

    /**
     * Rounds to two decimals with mode 4, BigDecimal.ROUND_HALF_UP. new BigDecimal(double) keeps
     * the exact binary value, so 3.14159 gives 3.14, but 2.675 gives 2.67 because that double lies
     * just below 2.675.
     */
    private double roundPrice(Double value)
    {
        BigDecimal bigDec = new BigDecimal(value.doubleValue());
        return bigDec.setScale(2, 4).doubleValue();
    }

    public GoodsSeries getGood(int position)
    {
        return (GoodsSeries)goods.get(position);
    }

    public void setGoods(ItemList goods)
    {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void addGoods(ItemList items)
    {
        // Does nothing when either list is null; otherwise appends in place to the current list
        // object.
        if(goods != null && items != null)
        {
            goods.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getGood(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so it changes whenever items shift.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container)
    {
        // Only a new cell is inflated and its views looked up; a recycled cell reuses the holder
        // in its tag.
        if(convertView == null)
        {
            holder = new ShopGoodsViewHolder(this);
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.brand_goods_item, null);
            holder.image = (ImageView)convertView.findViewById(R.id.brand_goods_iv_img);
            holder.name = (TextView)convertView.findViewById(R.id.brand_goods_tv_name);
            holder.price = (TextView)convertView.findViewById(R.id.brand_goods_tv_price);
            holder.note = (TextView)convertView.findViewById(R.id.brand_goods_tv_comment);
            convertView.setTag(holder);
        } else
        {
            holder = (ShopGoodsViewHolder)convertView.getTag();
        }
        Resources resources = fragment.getActivity().getResources();
        GoodsSeries good = (GoodsSeries)goods.get(position);
        holder.name.setText(good.note);
        // The weight price is shown when positive, else the balance price. Example: weight 0 and
        // balance 12.5 show "12.5". Double.toString drops trailing zeros, so 12.50 also shows as
        // 12.5.
        double weightPrice = roundPrice(Double.valueOf(good.weight));
        double balancePrice = roundPrice(Double.valueOf(good.balance));
        String totalPrice;
        if(weightPrice > 0.0D)
            totalPrice = Double.valueOf(weightPrice).toString();
        else
            totalPrice = Double.valueOf(balancePrice).toString();
        holder.price.setText(resources.getString(R.string.comtatal) + totalPrice);
        holder.note.setText(good.expireTime);
        // 8 is View.GONE and 0 is View.VISIBLE, so the line is hidden when there is no expire
        // text.
        holder.note.setVisibility(TextUtils.isEmpty(good.expireTime) ? 8 : 0);
        android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // The image height is half the grid width minus 16dp. Example: a 720 px grid at density 2
        // gives 360 - 32 = 328 px. The grid must already be laid out, since getWidth is 0 before
        // layout.
        layoutParams.height = fragment.gridView.getWidth() / 2 - DensityUtils.dipToPx(fragment.getActivity(), 16F);
        // transactionId is passed as the image source, with no loading listener.
        ImageLoaderHelper.displayInternal(good.transactionId, holder.image, fragment.displayOptions, null);
        return convertView;
    }

    /**
     * A scratch reference that is overwritten on each getView call.
     */
    private ShopGoodsViewHolder holder;
    private ItemList goods;
    final ShopGoodsFragment fragment;
}
