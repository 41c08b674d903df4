/*
 * Fetches a text body and wraps the whole parsed JSON object in an Extra for delivery, with no
 * field extraction. A body that is not a JSON object makes request return null.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class JsonObjectRequester extends RequestTask {
	final Context context;

	JsonObjectRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		request.setUrl(params.url);
		// Only the parsing below is inside the try; the fetch itself sits outside its catch and
		// finally.
		String dataString = (String) request.getResult();
		try {
			JSONObject jObject = new JSONObject(dataString);
			Extra extra = new Extra();
			extra.json = jObject;
			return extra;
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
