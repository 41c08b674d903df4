/*
 * Opens the product detail screen for a tapped goods row, passing its series id and a fixed source
 * label.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.OrderProduct;

class NoReceiveItemClickListener
		implements AdapterView.OnItemClickListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveItemClickListener(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int vId = view.getId();
		// Position 0 is the list header, so row n maps to orderItems[n-1]; for example, position 3
		// opens the third item. Taps on the freight tip image and positions past the list are
		// ignored.
		if (position == 0 || vId == R.id.image_freight_tip || position > activity.orderItems.size()) {
			return;
		}

		String seriesId = ((OrderProduct) activity.orderItems.get(position - 1)).seriesId;
		Intent detailIntent = new Intent(activity, ProductDetailActivity.class);
		detailIntent.putExtra("series_id", seriesId);
		detailIntent.putExtra("source_url", "未收货订单/");
		activity.startActivity(detailIntent);
	}
}
