package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.MessageParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Posts to requestUrl, which ServiceApi sets to the request URL, and parses the reply with
 * MessageParser.
 */
final class UnbindTask extends RequestTask {
	final Context context;
	final String requestUrl;

	UnbindTask(String key, RequestParams params, Context context, String requestUrl) {
		super(key, params);
		this.context = context;
		this.requestUrl = requestUrl;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			// This posts to requestUrl with no body, and params.url is not used.
			request.post(requestUrl);
			if (isCancelled()) {
				return null;
			}
			String jtext = (String) request.getResponse();
			MessageParser p = new MessageParser();
			result = (Section) p.parseEntity(jtext);
		} catch (JsonDataException ex) {
			ex.printStackTrace();
		} finally {
			// Key release runs in finally, so a failed parse does not block later requests.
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
