/*
 * Runs the request and returns null if the task was cancelled meanwhile. Otherwise it reads the
 * top-level "data" member as a string and parses its "dataList" array with GiftCardParser. Every
 * return sits inside the try, so finally releases the key for each of them. applyResult stores the
 * entity and calls params.deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.GiftCardParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class DataListTask extends RequestTask {

	final Context context;

	DataListTask(String key, RequestParams params, Context context) {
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

			// optString gives an empty string when "data" is missing, and that empty string goes
			// to the parser as it is.
			String data = new JSONObject(response).optString("data");
			GiftCardParser parser = new GiftCardParser();
			Entity et = parser.parseArrayField(data, "dataList");

			return et;

		} catch (Exception e) {
			// Exceptions from JSON parsing or the parser end up here and fall through to return
			// null.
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
