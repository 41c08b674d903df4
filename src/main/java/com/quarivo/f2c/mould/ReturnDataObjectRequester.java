/*
 * Fetches a text body and wraps the object under its top-level "returndata" key in an Extra,
 * leaving the rest of the response behind. Cancellation or any exception, including a non-object
 * body, gives null.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class ReturnDataObjectRequester extends RequestTask {
	final Context context;

	ReturnDataObjectRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.setUrl(params.url);
			if (isCancelled())
				return null;
			String dataString = (String) request.getResult();
			JSONObject jobject = new JSONObject(dataString);
			// optJSONObject gives null when "returndata" is absent or not an object, so a non-null
			// Extra may still carry a null json.
			JSONObject jObject = jobject.optJSONObject("returndata");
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
