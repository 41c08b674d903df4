/*
 * Makes the UserAgreement toolbar's close action step back through web view history, finishing the
 * activity only when no earlier page remains. Change and select do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ToolbarListener implements OnSelectListener {
	final UserAgreement activity;
	
	ToolbarListener(UserAgreement activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChange(int position) {
	}
	
	@Override
	public void onSelect(int position) {
	}
	
	@Override
	public void onClose() {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
