/*
 * Fetches a text body, records its top-level "hasMore" value on the params and parses the
 * "returndata" array with a friend parser. An empty body, cancellation or any exception gives
 * null.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.FriendParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class HasMoreListRequester extends RequestTask {
	final Context context;

	HasMoreListRequester(String key, RequestParams params, Context context) {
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
			if (TextUtils.isEmpty(dataString))
				return null;
			JSONObject jObject = new JSONObject(dataString);
			// opt returns null when "hasMore" is absent. setParam runs before parsing, so the
			// value is stored even if the array parse later throws.
			Object hasMore = jObject.opt("hasMore");
			params.setParam("hasMore", hasMore);
			FriendParser parser = new FriendParser();
			return parser.parseArrayField(dataString, "returndata");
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
