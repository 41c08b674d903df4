package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Parses the returndata array of the body with TopicPostParser.
 */
final class ItemListTaskB extends RequestTask {

	final Context context;

	ItemListTaskB(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		// Fetches a URL as text and parses the body's "returndata" array with TopicPostParser. The
		// entity, or null on cancellation or a JsonDataException, is stored in config.result by
		// applyResult, which then calls deliver.
		HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
		requestTask.setUrl(config.url);
		if (isCancelled()) {
			// This early return is outside the try below, so the key is released here.
			RequestHelper.releaseKey(getKey());
			return null;
		}
		String content = (String) requestTask.execute();
		// There is no separate null-body branch here; the body goes straight to the parser and the
		// finally releases the key.
		try {
			TopicPostParser parser = new TopicPostParser();
			return parser.parseArrayField(content, "returndata");
		} catch (JsonDataException e) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams config) {

		config.result = result;
		config.deliver();

	}

}
