/*
 * Opens ProductDetailActivity for a tapped product row, passing the product and a source label.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
	final ProductListActivity activity;

	ProductListItemClickListener(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, 
			View v, int position,long id) {
			Intent intent = new Intent(activity, 
					ProductDetailActivity.class);
			// The product index is one less than the list position, so position 1 maps to product
			// 0.
			intent.putExtra("goods_series", activity.goodsAdapter.getProduct(position - 1));
			intent.putExtra("source_url", "商品搜索列表/");
			activity.startActivity(intent);
	}

}
