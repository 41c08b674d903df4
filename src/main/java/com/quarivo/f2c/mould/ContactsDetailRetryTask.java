/*
 * Posts requestBody as the form field mobileSNSmobileMQService to params.url and parses the
 * reply's returndata object into a ContactVersion. ServiceApi.fetchDetail supplies the
 * group-activity body, and applyResult hands the entity to the listener through params.deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.contacts.ContactVersion;
import com.quarivo.f2c.contacts.ContactVersionParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class ContactsDetailRetryTask extends RequestTask {
	final Context context;
	final String requestBody;

	ContactsDetailRetryTask(String key, RequestParams params, Context context,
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
		// The key is released here because this return comes before the try, whose finally block
		// would otherwise release it.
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
		} catch (Exception ex) {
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
