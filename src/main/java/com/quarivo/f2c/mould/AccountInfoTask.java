/*
 * Fetches account data with a GET and parses the reply's returndata object into a ContactGroup
 * with ContactListParser. request does the network and parse work, and applyResult stores the
 * entity in params and calls deliver, which clears params.context and invokes the listener.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.contacts.ContactGroup;
import com.quarivo.f2c.mould.parser.ContactListParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class AccountInfoTask extends RequestTask {
	final Context context;
	/**
	 * ServiceApi.fetchStatusById passes its cache key in here, so releasing userId frees that same
	 * key.
	 */
	final String userId;

	AccountInfoTask(String taskId, RequestParams params, Context context,
			String newStatus) {
		super(taskId, params);
		this.context = context;
		this.userId = newStatus;
	}

	@Override
	public Entity request(RequestParams params) {
		Entity result = null;
		HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		request.get(params.url);
		if (isCancelled()) {
			RequestHelper.releaseKey(userId);
			return null;
		}
		String jtext = (String) request.getResponse();
		try {
			// A null response skips parsing, and any exception while parsing is printed, so both
			// cases return null after the finally block releases the key.
			if (jtext != null) {
				JSONObject root = new JSONObject(jtext);
				ContactListParser resultParser = new ContactListParser();
				JSONObject jsonObject = root.optJSONObject("returndata");
				result = (ContactGroup) resultParser.parseChecked(jsonObject);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			RequestHelper.releaseKey(userId);
		}
		return result;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}
}
