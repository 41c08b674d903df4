/*
 * Fetches a text body and parses it with a comment-page parser into a Toggle, which applyResult
 * stores on the params and delivers. A cancelled task or a JsonDataException gives null.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.CommentPageParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Toggle;

final class DbEntityRequester extends RequestTask {
	final Context context;

	DbEntityRequester(String key, RequestParams params, Context context) {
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
			CommentPageParser parser = new CommentPageParser();
			return (Toggle) parser.parseEntity(dataString);
		} catch (JsonDataException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit from the try, including the cancelled return, so each call to
			// request releases the key.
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
