/*
 * Opens ProductDetailActivity for a tapped item in NoEvaluateOrderDetailsActivity's product list.
 * It passes the item's series id and a fixed source label.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

/**
 * 推荐商品点击回调
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final NoEvaluateOrderDetailsActivity activity;

	ProductItemClickListener(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		int viewId = view.getId();
		// Position 0 is skipped and every other position maps to orderItems at position - 1, so
		// position 3 opens orderItems[2]. Taps whose view is the add button are ignored.
		if (position == 0 || viewId == R.id.product_btn_add)
			return;

		String seriesId = activity.orderItems.get(position - 1).seriesId;
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("series_id", seriesId);
		intent.putExtra("source_url", "未评价订单/");
		activity.startActivity(intent);
	}
}
