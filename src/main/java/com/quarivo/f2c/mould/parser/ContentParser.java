/*
 * Turns a topic entry into a Post. It copies "webview" and "tid", then parses the nested "content"
 * text into an ActivityInfo. Its image paths are resolved against the image base URL, and it is
 * marked as having content. Entries without "content" produce an empty Post.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentParser extends JsonParser {

	/**
	 * Fills the given Post in place; all work, including reading "webview" and "tid", happens only
	 * when "content" is present.
	 */
	private void parseContent(JSONObject json, Post topic)
			throws JsonDataException, JSONException {

		if (json.has("content")) {
			// "content" is read as text and parsed again by a separate TopicContentParser, so it
			// must hold a JSON document rather than a plain value.
			final String jsonData = json.getString("content");
			final String tid;

			topic.webview = json.optString("webview");
			tid = json.optString("tid");
			topic.tid = tid;

			TopicContentParser parser;
			parser = new TopicContentParser();
			topic.activity = (ActivityInfo) parser.parseEntity(jsonData);

			String imgpath = topic.activity.inletImage;
			// FIXME 个别ActivityInfo没有图片导致错误
			if (!TextUtils.isEmpty(imgpath)) {
				// inletImage is resolved only when non-empty, while brandImg below is resolved
				// unconditionally.
				topic.activity.inletImage = ApiRequestBuilder.resolveUrl(
						AppConfig.imageBaseUrl, imgpath);
			}
			topic.activity.brandImg = ApiRequestBuilder.resolveUrl(
					AppConfig.imageBaseUrl, topic.activity.brandImg);

			topic.activity.hasContent = true;
			topic.activity.activityId = tid; /* tid uniquely */
		}
	}

	/**
	 * Always returns a new Post, even when parseContent found nothing to copy.
	 */
	protected Post parse(JSONObject json) throws JsonDataException,
			JSONException {
		Post topic = new Post();

		parseContent(json, topic);

		return topic;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parse(json);
	}
}
