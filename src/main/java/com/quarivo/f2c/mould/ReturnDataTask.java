/*
 * Fetches a paged list with a GET and hands the reply text to ContactParser.parseArrayField with
 * the field name returndata. Its entity reaches the listener when applyResult stores it in
 * params.result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ContactParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.net.HttpRequest;

/**
 * 请求数据，并把结果保存到returndata组中
 * 
 * 
 */
final class ReturnDataTask extends RequestTask {
	final Context context;

	ReturnDataTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		Section result = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.get(params.url);
			if (isCancelled()) {
				return null;
			}
			String jtext = (String) request.getResponse();

			// The parsed entity is returned directly, and finally still releases the key; result
			// stays null and is returned only after a caught JsonDataException.
			return new ContactParser().parseArrayField(jtext, "returndata");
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
