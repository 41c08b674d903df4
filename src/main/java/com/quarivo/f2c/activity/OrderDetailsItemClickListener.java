/*
 * Item click listener for the order details goods list. It turns the tapped row position into an
 * index into activity.goods, which the handler filled with the same list the adapter shows. It
 * then opens ProductDetailActivity for that item's series id.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.OrderItem;

/**
 * Opens the product page for a tapped goods row.
 */
class OrderDetailsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final OrderDetailsActivity activity;

    OrderDetailsItemClickListener(OrderDetailsActivity orderdetailsactivity) {
        activity = orderdetailsactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The id of the tapped row view is what identifies the footer row.
        int j = view.getId();
        // Taps on the header row, or on a view with this id, are ignored.
        if(i == 0 || j == R.id.footerview)
            return;
        // position 0 is the list header
        String series_id = ((OrderItem)activity.goods.get(i - 1)).seriesId;
        // The fixed source_url tag goes with the series id to the product page.
        Intent intent = new Intent(activity, com.quarivo.f2c.activity.ProductDetailActivity.class);
        // ProductDetailActivity reads the id under the key "series_id".
        intent.putExtra("series_id", series_id);
        intent.putExtra("source_url", "\u8BA2\u5355\u8BE6\u60C5/");
        activity.startActivity(intent);
    }
}
