/*
 * Intercepts navigation to the payment return URL and sends a signed payment-query URL to the
 * controller's handler instead of loading the page.
 */
package com.quarivo.f2c.web;

import android.os.Message;
import android.webkit.WebView;

import com.quarivo.f2c.AppConfig;

class ControllerPageListener implements PageListener {

	final WebViewController controller;

	ControllerPageListener(WebViewController controller) {
		this.controller = controller;
	}

	public boolean shouldOverrideUrl(WebView view, String url) {
		boolean res = false;
		// This is a prefix match, and when handler is null the method returns false and the
		// WebView loads the URL. buildReturnUrl reads the order ID stored by the last pay call;
		// the query URL is sent as message 8, and a null one as message -100.
		if (url.startsWith(AppConfig.PAY_RETURN_URL)) {
			if (controller.handler != null) {
				String returnUrl = controller.buildReturnUrl(controller.isDomestic,
						controller.orderRecordId);
				if (returnUrl == null) {
					controller.handler.sendEmptyMessage(-100);
				} else {
					Message msg = new Message();
					msg.what = 8;
					msg.obj = returnUrl;
					controller.handler.sendMessage(msg);
				}
				res = true;
			}
		}
		return res;
	}

	public void onPageFinished(WebView view, String url) {

	}

};
