/*
 * Keeps every link the help WebView follows inside that same WebView. Returning true marks the URL
 * as handled here.
 */
package com.quarivo.f2c.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;
	
	HelpWebViewClient(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
