/*
 * Opens ProductListActivity for a clicked brand row, passing the shop id, the entry key as "cat_3"
 * and is_from_brand set to 1.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShopHomeItemClickListener implements AdapterView.OnItemClickListener {

	final ShopHomeActivity activity;

	ShopHomeItemClickListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ProductListActivity.class);
		intent.putExtra("shopId", activity.shopId);
		// The key is cast to String, so every entry must have a String key; the position is used
		// directly as the adapter index.
		intent.putExtra("cat_3", (String) activity.listAdapter.getEntry(
				position).getKey());
		intent.putExtra("is_from_brand", 1);
		activity.startActivity(intent);
	}
}
