package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Closing the title bar finishes the screen; other actions are ignored.
 */
class TitleBarActionListener2 implements OnSelectListener {

	final SPBuyerNotStartProDetail activity;
	
	TitleBarActionListener2(SPBuyerNotStartProDetail activity) {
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
