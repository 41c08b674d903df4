/*
 * Confirms the pending JavaScript alert when its dialog button is pressed, which releases the page
 * waiting on that alert.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
	final WebChromeHandler handler;
	final JsResult result;

	JsConfirmListener(WebChromeHandler handler, JsResult result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The alert stays blocked until confirm is called, so every path that closes the dialog
		// must reach this line.
		this.result.confirm();
	}
}
