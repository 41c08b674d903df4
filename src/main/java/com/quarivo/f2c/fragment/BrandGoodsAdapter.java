/*
 * Feeds a grid of goods to the brand fragment from an ItemList that setGoods replaces and addGoods
 * extends, each followed by a redraw. getView inflates a new cell or reuses one and maps
 * GoodsSeries fields onto its title, price, subtitle and image. It sets the image height from the
 * fragment's grid width, so a grid 720 pixels wide gives 350. The fragment's gridView and
 * imageOptions must be ready before cells are drawn.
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
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class BrandGoodsAdapter extends BaseAdapter {
    final BrandGoodsFragment fragment;
    private ItemList goods;
    /**
     * Holder for the cell being bound; reassigned on every getView call, so it only means
     * something during that call.
     */
    private BrandGoodsViewHolder viewHolder;

    BrandGoodsAdapter(BrandGoodsFragment fragment) {
        this.fragment = fragment;
        viewHolder = null;
        goods = new ItemList();
    }

    @Override
    public int getCount()
    {
        return goods.size();
    }

    public GoodsSeries getGoodsAt(int position)
    {
        // Throws ClassCastException if the entry is not a GoodsSeries, and
        // IndexOutOfBoundsException outside 0 to getCount()-1.
        return (GoodsSeries)goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public Object getItem(int position)
    {
        return getGoodsAt(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // New cells get a holder stored as the view tag and recycled cells read it back, so the
        // tag must always be a BrandGoodsViewHolder.
        if (view == null)
        {
            viewHolder = new BrandGoodsViewHolder(this);
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.brand_goods_item, null);
            viewHolder.image = (ImageView)view.findViewById(R.id.brand_goods_iv_img);
            viewHolder.title = (TextView)view.findViewById(R.id.brand_goods_tv_name);
            viewHolder.price = (TextView)view.findViewById(R.id.brand_goods_tv_price);
            viewHolder.subtitle = (TextView)view.findViewById(R.id.brand_goods_tv_comment);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (BrandGoodsViewHolder)view.getTag();
        }
        Resources resources = fragment.getActivity().getResources();
        // Fields of GoodsSeries are reused as display data: note is the title, weight the price,
        // expireTime the subtitle, and transactionId the image URL.
        GoodsSeries orderdetail2 = (GoodsSeries)goods.get(position);
        viewHolder.title.setText(orderdetail2.note);
        // The price shows the tradeState text unless weight is positive: weight 12.5 gives the
        // price label followed by "12.5", and weight 0 keeps tradeState.
        String priceText = orderdetail2.tradeState;
        if (orderdetail2.weight > 0.0D)
            priceText = String.valueOf(orderdetail2.weight);
        viewHolder.price.setText((new StringBuilder()).append(resources.getString(R.string.spc_price)).append(priceText).toString());
        viewHolder.subtitle.setText(orderdetail2.expireTime);
        android.widget.TextView textview = viewHolder.subtitle;
        String expireTime = orderdetail2.expireTime;
        byte byte0;
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty or null expireTime hides the
        // subtitle.
        if (TextUtils.isEmpty(expireTime))
            byte0 = 8;
        else
            byte0 = 0;
        textview.setVisibility(byte0);
        // Two columns in the grid, minus spacing
        viewHolder.image.getLayoutParams().height = -10 + fragment.gridView.getWidth() / 2;
        ImageLoaderHelper.displayInternal(orderdetail2.transactionId, viewHolder.image, fragment.imageOptions, null);
        return view;
    }


    public void setGoods(ItemList itemlist)
    {
        // Keeps the given list object itself; with null, getCount throws NullPointerException and
        // addGoods does nothing.
        goods = itemlist;
        notifyDataSetChanged();
    }

    public void addGoods(ItemList itemlist)
    {
        // A null current or incoming list leaves the data untouched and sends no change notice.
        if (goods != null && itemlist != null)
        {
            goods.addAll(itemlist);
            notifyDataSetChanged();
        }
    }
}
