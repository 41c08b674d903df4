/*
 * Click handler that opens the product detail screen for one goods series. It puts the series
 * object, a brand flag of 1 and a source path into the intent. BrandGoodsGridAdapter attaches it
 * to the right-hand cell of a row.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.GoodsSeries;

class BrandFirstItemClickListener implements View.OnClickListener {
	final GoodsSeries series;
	final BrandGoodsGridAdapter adapter;

	BrandFirstItemClickListener(BrandGoodsGridAdapter adapter,
			GoodsSeries series) {
		this.adapter = adapter;
		this.series = series;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
		intent.putExtra("goods_series", series);
		intent.putExtra("is_from_brand", 1);
	    intent.putExtra("source_url", "品牌首页/");
		adapter.context.startActivity(intent);
	}

}
