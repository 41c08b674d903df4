/*
 * Opens the product detail page for a tapped order item, passing its series id and a fixed source
 * label.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.OrderItem;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final CompletedOrderDetailsActivity activity;

    OrderItemClickListener(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    	final int viewId = view.getId();

    	// Position 0 is skipped and item indices are shifted by one, so position 3 opens items[2].
    	// Taps whose row view is payment_now are ignored.
    	if (pos != 0 && viewId != R.id.payment_now) {
    		final OrderItem item = (OrderItem) activity.items.get(pos - 1);
			final String seriesId = item.seriesId;
    		final Intent intent = new Intent(activity.activityContext, ProductDetailActivity.class);
    		intent.putExtra("series_id", seriesId);
    		intent.putExtra("source_url", "\u5df2\u7ed3\u8ba2\u5355:/");
    		activity.startActivity(intent);
    	}
    }

}
