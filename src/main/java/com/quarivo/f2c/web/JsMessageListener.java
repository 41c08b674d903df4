/*
 * Receives messages from page JavaScript, either through the "windowCallback" interface or from
 * forwarded confirm dialogs, and hands them to the controller's handler as message 110.
 */
package com.quarivo.f2c.web;

import android.os.Message;
import android.webkit.JavascriptInterface;

class JsMessageListener implements JsCallback {

	final WebViewController controller;

	JsMessageListener(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	@JavascriptInterface
	public void onClick(String msg) {

		// Posting runs the work on the handler's thread whichever thread calls onClick; handler
		// must already have been set by attachTo.
		Message m = controller.handler.obtainMessage(110);
		m.obj = msg;
		controller.handler.sendMessage(m);
	}
};
