package com.quarivo.f2c.web;

import android.webkit.WebView;

/**
 * Web Page Loading Event Listener
 * 
 */
public interface PageListener {
	/**
	 * request loading page
	 * 
	 * @param view
	 *            web view
	 * @param url
	 *            final url
	 * @return true represent that user block the request; false otherwise
	 */
	public boolean shouldOverrideUrl(WebView view, String url);

	/**
	 * page load finished
	 * 
	 * @param view
	 * @param url
	 */
	public void onPageFinished(WebView view, String url);
}
