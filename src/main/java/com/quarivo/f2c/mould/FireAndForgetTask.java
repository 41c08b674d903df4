/*
 * Sends a request to params.url and ignores the response. It then releases the key and returns
 * null. applyResult is empty, so nothing is ever delivered to params.
 */
package com.quarivo.f2c.mould;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;

final class FireAndForgetTask extends RequestTask {

	FireAndForgetTask(String key, RequestParams params) {
		super(key, params);
	}

	@Override
	public Entity request(RequestParams params) {
		// This HttpRequest is built without a Context.
		HttpRequest req = new HttpRequest(HttpRequest.MODE_TEXT);

		req.execute(params.url);

		RequestHelper.releaseKey(getKey());
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
	}

}
