/*
 * WebViewClient that keeps every link inside the WebView of UrlRegexWebViewActivity instead of
 * opening another app.
 */
package com.quarivo.f2c.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlRegexWebViewClient extends WebViewClient {
	final UrlRegexWebViewActivity activity;

	UrlRegexWebViewClient(UrlRegexWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links of the page open in this same WebView.
		view.loadUrl(url);
		// Returning true tells the WebView the load was handled here, so it does not load the URL
		// a second time.
		return true;
	}
}
