/*
 * Issues one text fetch for params.url and returns the parsed Choice, or null when the task is
 * cancelled or the parser throws JsonDataException. applyResult then stores whatever came back on
 * the params and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.NestedStatusParser;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Entity;

/**
 * Parses the response into a Choice through NestedStatusParser, passing the body on without any null
 * check.
 */
final class PlainEntityRequester extends RequestTask {
	final Context context;

	PlainEntityRequester(String key, RequestParams params, Context context) {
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
			String data = (String) request.getResult();
			NestedStatusParser statusParser = new NestedStatusParser();
			return (Choice) statusParser.parseEntity(data);
		} catch (JsonDataException e) {
			// Any exception other than JsonDataException propagates out of request once the
			// finally block has run.
			e.printStackTrace();
		} finally {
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
