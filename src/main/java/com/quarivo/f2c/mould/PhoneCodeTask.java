/*
 * Backs ServiceApi.requestPhoneCode, whose URL is built from the current user id and the phone
 * number. applyResult stores the parsed Section in params.result and calls deliver, which clears
 * params.context and notifies the listener.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactResultV2Parser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Performs a GET on the find-users URL and parses the reply with ContactResultV2Parser into a Section.
 */
final class PhoneCodeTask extends RequestTask {
	final Context context;

	PhoneCodeTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.get(params.url);
			// Even on this early return the finally block releases the key.
			if (isCancelled()) {
				return null;
			}
			String jtext = (String) request.getResponse();
			ContactResultV2Parser p = new ContactResultV2Parser();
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
