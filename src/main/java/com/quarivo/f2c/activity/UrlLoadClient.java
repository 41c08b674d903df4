/*
 * Keeps every link inside the UserAgreement web view by loading it there and returning true to
 * skip default handling.
 */
package com.quarivo.f2c.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadClient extends WebViewClient {
	final UserAgreement activity;
	
	UrlLoadClient(UserAgreement activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
