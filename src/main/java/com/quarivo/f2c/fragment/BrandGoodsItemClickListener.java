/*
 * Opens the product detail screen for a tapped goods cell, passing the GoodsSeries at that
 * position, an is_from_brand flag of 1 and a fixed source_url string. The tap position is used
 * directly as the adapter index.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.ProductDetailActivity;

class BrandGoodsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BrandGoodsFragment fragment;

    BrandGoodsItemClickListener(BrandGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
        intent.putExtra("goods_series", fragment.goodsAdapter.getGoodsAt(i));
        intent.putExtra("is_from_brand", 1);
        intent.putExtra("source_url", "\u54C1\u724C\u9996\u9875/");
        fragment.startActivity(intent);
    }
}
