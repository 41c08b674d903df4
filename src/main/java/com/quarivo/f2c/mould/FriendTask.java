/*
 * Sends the remove-friend GET queued by ServiceApi.fetchFriendById and parses the reply with
 * ContactResultParser into a Section, which applyResult delivers to the listener through params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

final class FriendTask extends RequestTask {
	final Context context;

	FriendTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.get(params.url);
			// A cancelled task returns null, and the finally block still releases the key.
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
