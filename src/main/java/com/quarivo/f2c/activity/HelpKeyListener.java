/*
 * Lets the hardware back key step back through the help WebView's history instead of leaving the
 * screen.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.View;

class HelpKeyListener implements View.OnKeyListener {
	final HelpActivity activity;
	
	HelpKeyListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& activity.webView.canGoBack()) {
				activity.webView.goBack();
				// Returning true consumes the key. False lets normal back handling run, including
				// when the history is empty.
				return true;
			}
		}
		return false;
	}
}
