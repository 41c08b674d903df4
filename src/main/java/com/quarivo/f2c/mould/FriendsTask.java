/*
 * Fetches the same-brand friends list with the GET built by ServiceApi.fetchBrandFriends and
 * parses it with ContactResultV2Parser into a Section, which applyResult stores in params.result
 * and delivers.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactResultV2Parser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

final class FriendsTask extends RequestTask {
	final Context context;

	FriendsTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.get(params.url);
			// Returning here still runs finally, which releases the key.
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
