/*
 * Fetches a URL as text and wraps the reply, parsed as a JSONObject, in Extra.json. The Extra, or
 * null on cancellation or any exception, goes to config.result through applyResult, followed by
 * deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class JsonResultTaskB extends RequestTask {

	final Context context;

	JsonResultTaskB(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
		requestTask.setUrl(config.url);
		if (isCancelled()) {
			// The cancellation check sits outside the try/finally, so it frees the key itself.
			RequestHelper.releaseKey(getKey());
			return null;
		}
		String content = (String) requestTask.execute();
		Extra extra = null;
		try {
			extra = new Extra();
			JSONObject json = new JSONObject(content);
			extra.json = json;
		} catch (Exception e) {
			e.printStackTrace();
			// Cleared because the Extra was built before the JSON failed, so callers get null
			// rather than an Extra with no json.
			extra = null;
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return extra;
	}

	@Override
	public void applyResult(Entity result, RequestParams config) {

		config.result = result;
		config.deliver();

	}

}
