package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Closing the title bar finishes the detail screen; other actions are ignored.
 */
class ProTitleBarActionListener implements OnSelectListener {

	final SPBuyerProDetail activity;
	
	ProTitleBarActionListener(SPBuyerProDetail activity) {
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
