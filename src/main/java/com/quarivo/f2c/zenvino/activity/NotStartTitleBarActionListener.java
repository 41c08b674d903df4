/*
 * Title-bar listener for SPBuyerNotStartProDetail. onClose finishes the screen, while onSelect and
 * onChange are empty, so positions reported by the bar have no effect here.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Closing the title bar finishes the screen; other actions are ignored.
 */
class NotStartTitleBarActionListener implements OnSelectListener {

	final SPBuyerNotStartProDetail activity;
	
	NotStartTitleBarActionListener(SPBuyerNotStartProDetail activity) {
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
