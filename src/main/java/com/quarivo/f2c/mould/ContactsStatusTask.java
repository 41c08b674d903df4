/*
 * Posts the form fields that ServiceApi.fetchContactsStatus stores under the "rp" param to
 * params.url and parses the reply with ContactResultParser into a Section. applyResult puts the
 * Section into params.result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;

final class ContactsStatusTask extends RequestTask {
	final Context context;

	ContactsStatusTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			// The "rp" entry must be set before the task runs, and the cast assumes it holds
			// HttpParams.
			request.post(params.url,
					(HttpParams) params.getParam("rp"));
			// The finally block still runs on this return, so the key is released.
			if (isCancelled()) {
				return null;
			}
			String jtext = (String) request.getResponse();
			ContactResultParser p = new ContactResultParser();
			result = (Section) p.parseEntity(jtext);
		} catch (JsonDataException ex) {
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
