/*
 * Runs the request and returns null if the task was cancelled. Otherwise it reads the top-level
 * "data" member as a string and parses its "vaildList" array with GiftCardParser. The returns are
 * inside the try, so finally releases the key on each. applyResult stores the entity and calls
 * params.deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.GiftCardParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class ValidListTask extends RequestTask {

	final Context context;

	ValidListTask(String key, RequestParams params, Context context) {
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

			// optString returns an empty string when "data" is absent, and that empty text is
			// handed to the parser.
			String data = new JSONObject(response).optString("data");
			GiftCardParser parser = new GiftCardParser();
			Entity et = parser.parseArrayField(data, "vaildList");

			return et;

		} catch (Exception e) {
			// Parse or parser exceptions are logged here, and null is returned below.
			e.printStackTrace();
		} finally {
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
