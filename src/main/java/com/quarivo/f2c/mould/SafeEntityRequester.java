/*
 * Fetches a text body and parses it into a Choice with a nested-status parser. Every Exception is
 * caught, not only JsonDataException, so any failure in fetch or parse yields null.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.NestedStatusParser;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Entity;

final class SafeEntityRequester extends RequestTask {
	final Context context;

	SafeEntityRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.setUrl(params.url);
			if (isCancelled())
				return null;
			String dataString = (String) request.getResult();
			NestedStatusParser statusParser = new NestedStatusParser();
			return (Choice) statusParser.parseEntity(dataString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the cancelled return and caught exceptions, so the key
			// is released on each call.
			RequestHelper.releaseKey(getKey());
		}
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}

}
