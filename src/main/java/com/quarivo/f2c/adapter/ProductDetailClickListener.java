/*
 * Opens ProductDetailActivity for one order item fixed at construction, sending its seriesId as
 * the "series_id" extra and starting it from the RefundOrderListAdapter's context.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.OrderItem;

class ProductDetailClickListener implements View.OnClickListener {
    final RefundOrderListAdapter adapter;
    final OrderItem orderItem;

    ProductDetailClickListener(RefundOrderListAdapter productlistadapter2, OrderItem orderitem) {
        this.adapter = productlistadapter2;
        this.orderItem = orderitem;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.context, ProductDetailActivity.class);
        i.putExtra("series_id", this.orderItem.seriesId);
        this.adapter.context.startActivity(i);
    }
}
