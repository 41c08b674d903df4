/*
 * Runs one HTTP text request whose body SalesVolumeParser turns into a SalesVolumeResult, which
 * applyResult puts on the params before calling deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.SalesVolumeParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SalesVolumeResult;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Fetches the my-index counts and parses the spree count into a SalesVolumeResult.
 */
final class SalesVolumeTask extends RequestTask {

	final Context context;

	SalesVolumeTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			// The check comes before execute, so a cancelled task never sends the request but
			// still releases its key in finally.
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			// An empty or null body returns null before parsing. The finally block still releases
			// the key.
			if (content == null||TextUtils.isEmpty(content))
				return null;
			SalesVolumeParser parser = new SalesVolumeParser();
			// A JsonDataException from the parser is printed and becomes a null result instead of
			// reaching the caller.
			return (SalesVolumeResult) parser.parseEntity(content);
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
