/*
 * Fetches a URL as text and returns an Extra whose json is the reply parsed as a JSONObject.
 * applyResult stores that Extra, or null on cancellation or any exception, in config.result and
 * calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class ObjectResultTask extends RequestTask {

	final Context context;

	ObjectResultTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			// The finally below still releases the key on this return.
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			Extra extra = new Extra();
			JSONObject root = new JSONObject(content);
			extra.json = root;
			// Reached only after json is assigned, so a parse failure jumps to the catch and the
			// method returns null; no reset is needed.
			return extra;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams config) {

		config.result = result;
		config.deliver();

	}

}
