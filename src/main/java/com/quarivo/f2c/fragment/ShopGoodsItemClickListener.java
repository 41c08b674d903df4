/*
 * Opens the product detail screen for the tapped goods. It passes the adapter's item at that
 * position, plus fixed extras that mark a brand source and give the shop home page as source_url.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.ProductDetailActivity;

class ShopGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final ShopGoodsFragment fragment;

    ShopGoodsItemClickListener(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), ProductDetailActivity.class);
        // The position is used without a header offset.
        intent.putExtra("goods_series", this.fragment.adapter.getGood(position));
        intent.putExtra("is_from_brand", 1);
        intent.putExtra("source_url", "店铺首页/");
        this.fragment.startActivity(intent);
    }
}
