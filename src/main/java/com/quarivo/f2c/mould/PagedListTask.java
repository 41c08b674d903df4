/*
 * Fetches a page of replies as text and parses the "returndata" array with ReplyParser. Before
 * parsing, it copies the total count and the more-pages flag into config params, which travel with
 * config to applyResult. applyResult then stores the list in config.result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.ReplyParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class PagedListTask extends RequestTask {

	final Context context;

	PagedListTask(String key, RequestParams config, Context context) {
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
			JSONObject root = new JSONObject(content);
			// optInt gives 0 when "totalNum" is missing; for example
			// {"totalNum":42,"hasMore":true} sets num to 42 and hasMore to true.
			config.setParam("num", root.optInt("totalNum"));
			// The params are set before the list is parsed, so they stay on config even if
			// parseList throws.
			config.setParam("hasMore", root.optBoolean("hasMore"));
			ReplyParser parser = new ReplyParser();
			// optJSONArray gives null when "returndata" is missing or not an array, and parseList
			// receives that null.
			return parser.parseList(root.optJSONArray("returndata"));
		} catch (Exception e) {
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
