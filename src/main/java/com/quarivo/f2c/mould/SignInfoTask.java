/*
 * Sends the refuse-request GET queued by ServiceApi.fetchUserStatus, parses the reply with
 * ContactResultParser into a Section, and delivers it through params.result and params.deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

final class SignInfoTask extends RequestTask {
	final Context context;

	SignInfoTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.get(params.url);
			// The early return for a cancelled task still passes through finally, which releases
			// the key.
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
