/*
 * Runs the web controller's pay on its own thread for an order sent from the page, reaching the
 * activity through the handler.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

class WebOrderThread extends Thread {
	final WebMessageHandler handler;

	final JSONObject json;

	WebOrderThread(WebMessageHandler handler, JSONObject json) {
		this.handler = handler;
		this.json = json;
	}

	@Override
	public void run() {
		handler.activity.webController.pay(json);
	}
}
