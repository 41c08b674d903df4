/*
 * Title bar back handling for the help page: it goes back one page while the WebView has history,
 * and finishes the activity once it has none.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.TitleBarListener;

class HelpNavListener implements TitleBarListener {
	final HelpActivity activity;
	
	HelpNavListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTitleClick(int resId) {
	}

	@Override
	public void onActionClick(int resId) {
	}

	@Override
	public void onBack() {
		if (activity.webView.canGoBack())
			activity.webView.goBack();
		else
			activity.finish();
	}
}
