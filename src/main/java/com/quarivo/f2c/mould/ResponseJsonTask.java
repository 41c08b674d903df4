package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

/**
 * Wraps the whole JSON response in an Extra; any failure yields null.
 */
final class ResponseJsonTask extends RequestTask {

	final Context context;

	ResponseJsonTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);

			request.execute(params.url);

			if (isCancelled()) {

				return null;
			}

			final String response = (String) request.getBody();

			// A null or non-JSON body throws here and is caught.
			JSONObject json = new JSONObject(response);
			Entity et = new Extra();
			((Extra) et).json = json;

			return et;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the cancelled return.
			RequestHelper.releaseKey(getKey());
		}

		return null;

	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}
}
