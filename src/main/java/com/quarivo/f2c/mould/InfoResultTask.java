/*
 * Fetches a URL as text and turns the reply into a single Post. TopicPostParser.parseObject builds
 * the root object, and the "returndata" object under it goes to parseChecked. The result is then
 * handed to config.result and deliver by applyResult.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class InfoResultTask extends RequestTask {

	final Context context;

	InfoResultTask(String key, RequestParams config, Context context) {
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
			if (content == null)
				return null;
			JSONObject root = TopicPostParser.parseObject(content);
			// A null root means the text did not yield an object, so no parsing is attempted.
			if (root == null)
				return null;
			// optJSONObject gives null when "returndata" is absent or not an object, and that null
			// is what parseChecked receives.
			JSONObject returndata = root.optJSONObject("returndata");
			TopicPostParser parser = new TopicPostParser();
			return (Post) parser.parseChecked(returndata);
		} catch (JsonDataException e) {
			e.printStackTrace();
		} finally {
			// Releases the key on every exit from the try, including the cancellation and null
			// returns above.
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
