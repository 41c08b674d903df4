/*
 * Runs one HTTP text request and turns the body into a CountResult with ReplyCountParser.
 * applyResult then stores that result on the params and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.ReplyCountParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.CountResult;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Fetches the user's replies and parses their count into a CountResult.
 */
final class ReplyCountTask extends RequestTask {

	final Context context;

	ReplyCountTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			// The cancellation check comes before execute, so a cancelled task makes no network
			// call.
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			// An empty or null body returns null before parsing. The finally block still releases
			// the key.
			if (content == null||TextUtils.isEmpty(content))
				return null;
			ReplyCountParser parser = new ReplyCountParser();
			return (CountResult) parser.parseEntity(content);
		} catch (JsonDataException e) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams config) {

		// The result is stored even when it is null, and deliver runs either way.
		config.result = result;
		config.deliver();

	}

}
