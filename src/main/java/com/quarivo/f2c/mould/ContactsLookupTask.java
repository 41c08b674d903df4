/*
 * Looks up a mobile version with a GET on params.url, as queued by ServiceApi.fetchByIndex, and
 * parses the reply's returndata object into a ContactVersion. The result is stored in
 * params.result and passed to the listener by params.deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.contacts.ContactVersion;
import com.quarivo.f2c.contacts.ContactVersionParser;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class ContactsLookupTask extends RequestTask {
	final Context context;

	ContactsLookupTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Entity result = null;
		HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		request.get(params.url);
		// Released here because returning before the try skips its finally block.
		if (isCancelled()) {
			RequestHelper.releaseKey(getKey());
			return null;
		}
		String jtext = (String) request.getResponse();
		try {
			if (jtext != null) {
				JSONObject root = new JSONObject(jtext);
				ContactVersionParser resultParser = new ContactVersionParser();
				JSONObject jsonObject = root.optJSONObject("returndata");
				result = (ContactVersion) resultParser.parseChecked(jsonObject);
			}
		} catch (JsonDataException ex) {
			ex.printStackTrace();
		} catch (JSONException ex) {
			ex.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return result;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}
}
