/*
 * Opens ProductListActivity for a clicked brand row of the refresh screen, passing the entry value
 * as brand_name, refreshShopId, the key as "cat_3" and is_from_brand set to 1.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShopHomeRefreshItemClickListener implements AdapterView.OnItemClickListener {

	final ShopHomeRefreshActivity activity;

	ShopHomeRefreshItemClickListener(ShopHomeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ProductListActivity.class);
		// Both the value here and the key below are cast to String, so entries must hold Strings
		// on both sides.
		intent.putExtra("brand_name", (String) activity.categoryAdapter.getEntry(position).getValue());
		intent.putExtra("shopId", activity.refreshShopId);
		intent.putExtra("cat_3", (String) activity.categoryAdapter.getEntry(position).getKey());
		intent.putExtra("is_from_brand", 1);
		activity.startActivity(intent);
	}
}
