/*
 * Runs the request and copies the top-level "hasMore" flag into params. It then parses the
 * "returndata" array of the same body with InteractionMessageParser. A cancelled task, a bad body
 * or a parser exception each return null. finally releases the key in every case, and applyResult
 * delivers whatever entity results.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.InteractionMessageParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * 请求后，返回的数据中含有hasMore字段。
 * */
final class HasMoreListTask extends RequestTask {

	final Context context;

	HasMoreListTask(String key, RequestParams params, Context context) {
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

			JSONObject checkJson = new JSONObject(response);
			// optBoolean gives false when "hasMore" is missing or not a boolean. The flag is
			// stored before parsing, so params holds it even if parsing then fails.
			params.setParam("hasMore", Boolean.valueOf(checkJson.optBoolean("hasMore")));
			checkJson.optString("returndata");

			InteractionMessageParser parser = new InteractionMessageParser();

			// The full response string is passed, with "returndata" as the field name.
			return parser.parseArrayField(response, "returndata");

		} catch (Exception e) {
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
