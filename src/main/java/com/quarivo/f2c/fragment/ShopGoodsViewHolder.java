/*
 * Caches the four views of one goods cell so getView can fill a recycled cell without looking them
 * up again.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ShopGoodsViewHolder
{
    ShopGoodsViewHolder(ShopGoodsAdapter shopgoodsadapter)
    {
        super();
        adapter = shopgoodsadapter;
    }

    final ShopGoodsAdapter adapter;
    ImageView image;
    TextView name;
    TextView note;
    TextView price;
}
