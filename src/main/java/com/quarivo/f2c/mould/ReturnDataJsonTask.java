/*
 * Runs the request, parses the body as JSON, and stores only its "returndata" object in a new
 * Extra's json field. A cancelled task or any exception returns null, and finally releases the
 * key. applyResult stores the entity in params and calls deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class ReturnDataJsonTask extends RequestTask {

	final Context context;

	ReturnDataJsonTask(String key, RequestParams params, Context context) {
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

			// optJSONObject returns null when "returndata" is missing or not an object, so an
			// Extra is still returned with json set to null.
			JSONObject json = new JSONObject(response).optJSONObject("returndata");
			Entity et = new Extra();
			((Extra)et).json = json;

			return et;

		} catch (Exception e) {
			// Only a body that is not a JSON object reaches this catch.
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
