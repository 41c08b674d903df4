/*
 * Fetches a URL as text, reads the reply as a JSON object and parses its "returndata" string with
 * GroupParser as the array field "CommunityAttInfo". request returns that entity, or null on
 * cancellation, a null body or any exception; applyResult stores it in config.result and calls
 * deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.GroupParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class CommunityAttInfoTask extends RequestTask {

	final Context context;

	CommunityAttInfoTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			if (content == null)
				return null;
			JSONObject root = new JSONObject(content);
			GroupParser parser = new GroupParser();
			return parser.parseArrayField(root.optString("returndata"),
					"CommunityAttInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit from the try, the early null returns included, so the request key
			// is released once per call.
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
