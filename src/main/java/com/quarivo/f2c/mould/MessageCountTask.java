/*
 * Fetches a URL as text and parses the body with MessageCountParser. The entity, cast to BaResult,
 * is stored in config.result by applyResult, which then calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.MessageCountParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.BaResult;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Fetches and parses the message counts into a BaResult.
 */
final class MessageCountTask extends RequestTask {

	final Context context;

	MessageCountTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			// TextUtils.isEmpty is also true for null, so the combined test returns null for
			// either a null or a zero-length body before the parser sees it.
			if (content == null||TextUtils.isEmpty(content))
				return null;
			MessageCountParser parser = new MessageCountParser();
			// The cast assumes parseEntity yields a BaResult for this reply.
			return (BaResult) parser.parseEntity(content);
		} catch (JsonDataException e) {
			e.printStackTrace();
		} finally {
			// Frees the key on every exit from the try, the cancellation and empty-body returns
			// included.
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
