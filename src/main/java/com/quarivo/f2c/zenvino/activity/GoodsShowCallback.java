/*
 * Title-bar listener for SpBuyerGoodsShow: close finishes the screen, a change event calls
 * showLoading, and select events do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class GoodsShowCallback implements OnSelectListener {

	final SpBuyerGoodsShow activity;
	
	GoodsShowCallback(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int index) {}

	@Override
	public void onChange(int index) {
		activity.showLoading();
	}
}
