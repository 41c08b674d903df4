/*
 * Fetches params.url as text, takes the "returndata" member out of the JSON reply and parses it
 * with BrandInfoParser; the request key is released on every path, including cancellation and an
 * empty body.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.mould.parser.BrandInfoParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Parses the "returndata" object of a brand-info reply into a Spec.
 */
final class BrandInfoTask extends RequestTask {

	final Context context;

	BrandInfoTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);

			request.execute(params.url);

			// Checked after the request has finished and inside the try, so a cancelled task still
			// releases its key.
			if (isCancelled()) {
				return null;
			}

			final String response = (String) request.getBody();
			if (TextUtils.isEmpty(response)) {
				return null;
			}
			// optString returns a nested object as its JSON text, which is the String form that
			// parseEntity takes.
			String data = new JSONObject(response).optString("returndata");
			return new BrandInfoParser().parseEntity(data);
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
