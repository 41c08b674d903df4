/*
 * Opens ProductDetailActivity for the cart record found through the clicked view's position tag,
 * passing its series id, a fixed source path and a flag showing the request came from the shopping
 * cart.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.OrderRecord;

class DetailClickListener implements View.OnClickListener {

	final CartAdapter owner;

	DetailClickListener(CartAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		OrderRecord o = (OrderRecord) owner.items.get(position);
		Intent intent = new Intent(owner.context, ProductDetailActivity.class);
		intent.putExtra("series_id", o.seriesId);
		intent.putExtra("source_url", "购物车/");
		intent.putExtra("fromShoppingCart", true);
		owner.context.startActivity(intent);
	}

}
