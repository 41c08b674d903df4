/*
 * Fetches a URL as text and parses the whole body with GroupReplyParser, reading its "returndata"
 * array field. applyResult then stores the entity in config.result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.GroupReplyParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Parses the returndata array with GroupReplyParser.
 */
final class ItemListTask extends RequestTask {

	final Context context;

	ItemListTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
		requestTask.setUrl(config.url);
		if (isCancelled()) {
			// The cancellation return lies outside any try/finally, so this branch must release
			// the key itself.
			RequestHelper.releaseKey(getKey());
			return null;
		}
		String content = (String) requestTask.execute();
		// Every path past the cancellation check releases the key once: the finally when there is
		// a body, the else branch when the body is null.
		if (content != null) {
			try {
				GroupReplyParser parser = new GroupReplyParser();
				// The raw body and the field name go to the parser together, so no JSONObject is
				// built here.
				return parser.parseArrayField(content, "returndata");
			} catch (JsonDataException e) {
				e.printStackTrace();
			} finally {
				RequestHelper.releaseKey(getKey());
			}
		} else
			RequestHelper.releaseKey(getKey());
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams config) {

		config.result = result;
		config.deliver();

	}

}
