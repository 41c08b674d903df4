/*
 * Customises the web activity's WebView chrome by showing JavaScript alerts in a native dialog and
 * copying each page title into the title bar.
 */
package com.quarivo.f2c.activity;

import android.app.AlertDialog;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {

	final WebActivity activity;

	WebChromeHandler(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 final JsResult result) {
		// The dialog cannot be cancelled, so the OK button is the only way to confirm the alert.
		new AlertDialog.Builder(activity).setTitle("JS提示").setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result))
				.setCancelable(false).create().show();
		// Returning true tells the WebView that the alert is handled here, so it shows no dialog
		// of its own.
		return true;
	}

	/**
	 * 网页标题
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Every title the page reports replaces the title-bar text.
		activity.titleBar.setTitle(title);
	}
}
