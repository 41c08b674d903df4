/*
 * Fetches a URL as text and wraps the reply, parsed as a JSONObject, in Extra.json. The request
 * runs in an outer try and the parse in an inner one. applyResult puts the result in config.result
 * and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class JsonResultTaskG extends RequestTask {

	final Context context;

	JsonResultTaskG(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			// Returning inside the outer try still runs its finally, so the key is released on
			// cancellation.
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			Extra extra = null;
			try {
				extra = new Extra();
				JSONObject json = new JSONObject(content);
				extra.json = json;
			} catch (Exception e) {
				e.printStackTrace();
				// Reset because the Extra is created before the JSON parse; a failed parse returns
				// null, not an empty Extra.
				extra = null;
			} finally {
				RequestHelper.releaseKey(getKey());
			}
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
