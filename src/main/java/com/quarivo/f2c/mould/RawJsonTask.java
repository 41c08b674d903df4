/*
 * Runs the request and wraps the JSON body in an Extra. It has no cancellation check. A parse
 * exception is logged, and the method falls through to the trailing return null. The key is
 * released in finally, and applyResult delivers whatever is returned.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class RawJsonTask extends RequestTask {

	final Context context;

	RawJsonTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);

		request.execute(params.url);

		// Only the code from here on is covered by the try and finally, not the request itself.
		final String response = (String) request.getBody();

		try {

			JSONObject json = new JSONObject(response);
			Entity et = new Extra();
			((Extra)et).json = json;

			return et;


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
			
		}
		
		// Reached only when the catch ran, because the try returns directly on success.
		return null;

	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}

}
