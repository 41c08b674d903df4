/*
 * Title-bar listener for SPBuyerProDetailNew whose only action is finishing the screen on close;
 * select and change events are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class BuyerProDetailBackListener implements OnSelectListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailBackListener(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {}
	
	@Override
	public void onChange(int position) {}
}
