/*
 * Request listener that takes the fileName from a successful JSON result, or an empty string
 * otherwise. It then always calls manager.removeGroup with the stored session id, the title and
 * that file name.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class ShareTask implements RequestListener {

	final ImManager manager;
	final String sessionId;
	final String title;
	
	ShareTask(ImManager manager, String sessionId, String title) {
		this.manager = manager;
		this.sessionId = sessionId;
		this.title = title;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		String fileName = "";
		// Unlike the other tasks, this one also tolerates a null params and skips the cast when
		// the result is null.
		if (params != null && params.result != null) {
			Extra extra = (Extra)params.result;
			JSONObject json = extra.json;
			if (json != null) {
				if ("success".equals(json.optString("result"))) {
					fileName = json.optString("fileName");
				}
			}
		}
		manager.removeGroup(sessionId, title, fileName);
	}

}
