/*
 * Fetches a URL as text and parses the body with MessageCountParser into a BaResult, with no check
 * on the body first. applyResult then stores the result in config.result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.MessageCountParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.BaResult;
import com.quarivo.f2c.net.HttpRequest;

final class MessageCountUncheckedTask extends RequestTask {

	final Context context;

	MessageCountUncheckedTask(String key, RequestParams config, Context context) {
		super(key, config);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams config) {
		try {
			HttpRequest requestTask = new HttpRequest(context, HttpRequest.MODE_TEXT);
			requestTask.setUrl(config.url);
			// The finally below still runs on this return, so a cancelled task releases its key.
			if (isCancelled())
				return null;
			String content = (String) requestTask.execute();
			// Unlike MessageCountTask, a null or empty body goes straight to parseEntity; a
			// JsonDataException from it leads to the null return.
			MessageCountParser parser = new MessageCountParser();
			return (BaResult) parser.parseEntity(content);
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
