/*
 * Handles a choice in the attribute selector by storing the chosen template as the fragment's
 * selected goods and then refreshing the prices; position callbacks are ignored.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.view.OnAttrListener;

class ProductSkuSelectListener implements OnAttrListener {
	
	ProductSkuSelectListener(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPosition(int position) {
	}

	@Override
	public void onItemSelected(Template template, View view) {
		// The template must be a GoodsDetail, or the cast throws ClassCastException; it is stored
		// before updatePrices runs.
		fragment.selectedItem = (GoodsDetail) template;
		fragment.updatePrices();
	}
	final ProductBaseInfoFragment fragment;
}
