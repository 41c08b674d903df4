/*
 * Hands the back key to the UserAgreement web view. A back press while history remains goes one
 * page back and is consumed; otherwise returning false leaves the default back handling.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final UserAgreement activity;
	
	BackKeyListener(UserAgreement activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }						
}
