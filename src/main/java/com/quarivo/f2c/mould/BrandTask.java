/*
 * Issues a GET to params.url and turns the text reply into a Section; applyResult then puts it in
 * params.result and delivers it to the listener.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactListParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Fetches the new-friends list with GET and parses it with ContactListParser.
 */
final class BrandTask extends RequestTask {
	final Context context;

	BrandTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.get(params.url);
			// Returning inside the try still runs the finally block, so a cancelled request also
			// releases its key.
			if (isCancelled()) {
				return null;
			}
			String jtext = (String) request.getResponse();
			ContactListParser p = new ContactListParser();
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
