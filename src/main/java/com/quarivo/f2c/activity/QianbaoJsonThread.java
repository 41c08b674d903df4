/*
 * Runs a wallet payment away from the caller's thread by passing the reply's "data" object to the
 * payment controller.
 */
package com.quarivo.f2c.activity;

import org.json.JSONException;
import org.json.JSONObject;

class QianbaoJsonThread extends Thread {
	final WebViewQianbaoActivity activity;

	final JSONObject json;

	QianbaoJsonThread(WebViewQianbaoActivity activity, JSONObject json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public void run() {
		JSONObject data;
		try {
			// If "data" is missing, getJSONObject throws, the error is only printed and pay is
			// never called.
			data = json.getJSONObject("data");
			activity.payWebController.pay(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
