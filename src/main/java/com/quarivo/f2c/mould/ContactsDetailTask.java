/*
 * Serves ServiceApi.fetchAccountStatus: the body comes from ApiRequestBuilder.fullUploadContacts
 * and is sent under the mobileSNSmobileMQService field to params.url. request runs the post and
 * the parse, and applyResult stores the entity in params.result before params.deliver calls the
 * listener.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.contacts.ContactVersion;
import com.quarivo.f2c.contacts.ContactVersionParser;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts requestBody as a form field and parses the returndata object into a ContactVersion.
 */
final class ContactsDetailTask extends RequestTask {
	final Context context;
	final String requestBody;

	ContactsDetailTask(String key, RequestParams params, Context context,
			String requestBody) {
		super(key, params);
		this.context = context;
		this.requestBody = requestBody;
	}

	@Override
	public Entity request(RequestParams params) {
		Entity result = null;
		HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		HttpParams rp = new HttpParams();
		rp.put("mobileSNSmobileMQService", requestBody);
		request.post(params.url, rp);
		// This return is outside the try, so the key must be released explicitly here rather than
		// by the finally block.
		if (isCancelled()) {
			RequestHelper.releaseKey(getKey());
			return null;
		}
		String jtext = (String) request.getResponse();
		try {
			// A null response leaves result null; a reply without an object under returndata makes
			// optJSONObject return null, and that null is passed on to parseChecked.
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
