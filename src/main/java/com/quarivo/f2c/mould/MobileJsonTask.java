/*
 * Sends the mobile value given at construction as the "mobile" form field by post to params.url,
 * then wraps the JSON reply in an Extra. A cancelled task returns null, as does a failed post or
 * an unparsable reply. finally releases the key on each path, and applyResult delivers the entity
 * through params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class MobileJsonTask extends RequestTask {

	final Context context;
	/**
	 * This value is fixed per task, so each call to request sends the same number.
	 */
	final String mobile;

	MobileJsonTask(String key, RequestParams params, Context context,
			String mobile) {
		super(key, params);
		this.context = context;
		this.mobile = mobile;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			HttpParams args = new HttpParams();
			// The argument set holds only this one field.
			args.put("mobile", mobile);

			request.post(params.url, args);

			if (isCancelled()) {

				return null;
			}
			final String response = (String) request.getBody();

			JSONObject json = new JSONObject(response);
			Entity et = new Extra();
			((Extra) et).json = json;

			return et;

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
