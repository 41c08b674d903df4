/*
 * Runs a payment for WebViewActivity off the calling thread by passing the reply's "data" object
 * to the web controller's pay method.
 */
package com.quarivo.f2c.activity;

import org.json.JSONException;
import org.json.JSONObject;

class WebJsonThread extends Thread {
	final WebViewActivity activity;

	final JSONObject json;

	WebJsonThread(WebViewActivity activity, JSONObject json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		JSONObject data;
		try {
			// A missing "data" throws, the exception is only printed and no payment starts.
			data = json.getJSONObject("data");
			activity.webController.pay(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
