/*
 * Fetches a text body, parses a non-empty one into a SelectionState with a page parser, and stamps
 * it with the retry count carried by the request params. Null is returned when cancelled, when the
 * body is empty or when parsing throws JsonDataException.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.PageParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SelectionState;

final class CnDataRequester extends RequestTask {
	final Context context;

	CnDataRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {

		try {
			HttpRequest req = new HttpRequest(context, HttpRequest.MODE_TEXT);
			req.setUrl(params.url);
			if (isCancelled())
				return null;
			String dataString = (String) req.getResult();
			if (dataString != null && !TextUtils.isEmpty(dataString)) {
				PageParser pParser = new PageParser();
				SelectionState choice = (SelectionState) pParser.parseEntity(dataString);
				// Copies params.retryCount onto the entity, so the value travels with the result
				// delivered through applyResult.
				choice.retryCount = params.retryCount;
				return choice;
			}
		} catch (JsonDataException e) {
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
