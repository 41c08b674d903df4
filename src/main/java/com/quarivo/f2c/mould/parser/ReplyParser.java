/*
 * Parses a topic reply into a ProductSpec. It reads the text, the formatted create time, the floor
 * and the ids, the author through BlogUserParser, nested replies, an audio URL and length, an
 * optional product reference, and image URLs. Nested replies under "multipleReply" are parsed by a
 * new ReplyParser, so the same logic runs again for each level until a reply has no such key.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题回复解析类
 */
public class ReplyParser extends JsonParser {

	/**
	 * 解析多重回复
	 */
	private void parseMultipleReply(JSONObject jObject, ProductSpec spec)
			throws JsonDataException {
		if (jObject.has("multipleReply")) {
			String text = jObject.toString();
			// The whole object is serialized back to text because parseArrayField takes a string
			// and the field name to extract.
			spec.skus = new ReplyParser().parseArrayField(text, "multipleReply");
		}
	}

	protected ProductSpec parseStatusResult(JSONObject jObject)
			throws JsonDataException, JSONException {
		ProductSpec spec = new ProductSpec();
		spec.name = jObject.optString("content");
		// A missing createTime defaults to 0, and that 0 is still formatted into code.
		spec.code = FileUtils2.formatDateTimeCst(jObject.optLong("createTime", 0));
		spec.floor = jObject.optString("floor");
		spec.id = jObject.optString("id");
		spec.seq = jObject.optString("seq");
		spec.tid = jObject.optString("tid");

		if (jObject.has("user")) {
			spec.delivery = (UserInfo) new BlogUserParser().parseChecked(jObject
					.optJSONObject("user"));
		}

		parseMultipleReply(jObject, spec);

		spec.audioContent = jObject.optString("audioContent");
		// The audio base URL is prepended only when audioContent is non-empty, so replies without
		// audio keep an empty string.
		if (!TextUtils.isEmpty(spec.audioContent))
			spec.audioContent = AppConfig.audioBaseUrl.concat(spec.audioContent);
		spec.audioLength = jObject.optInt("audioLength");

		if (jObject.has("goodContent")) {
			String text = jObject.optString("goodContent");
			// goodContent may arrive as JSON null or as the literal text "null", and only other
			// non-empty text is parsed. The same string is parsed again by TopicContentParser into
			// the activity, whose imageUrl then gets the image base URL prepended.
			if (!JSONObject.NULL.equals(text) && null != text && !TextUtils.isEmpty(text)
					&&!text.equals("null")) {
				JSONObject jB = new JSONObject(text);
				MediaRef mediaRef = new MediaRef();
				mediaRef.commodityId = jB.optString("commodityID");
				String string = jObject.getString("goodContent");
				TopicContentParser contentParser = new TopicContentParser();
				ActivityInfo parsed = (ActivityInfo) contentParser.parseEntity(string);
				mediaRef.activity = parsed;
				mediaRef.activity.imageUrl = AppConfig.imageBaseUrl.concat(mediaRef.activity.imageUrl);
				spec.goodContent = mediaRef;
			}
		}
		
		String imgContent = jObject.optString("imgContent");
		if (imgContent != null && imgContent.length() > 0) {
			String[] pictures = imgContent.split(",");
			if (pictures != null && pictures.length > 0) {
				String baseUrl = AppConfig.imageBaseUrl;
				for (int i = 0; i < pictures.length; i++) {
					// Each comma-separated entry is trimmed and resolved against the image base
					// URL, so "a.jpg, b.jpg" yields two resolved URLs in tags.
					pictures[i] = ApiRequestBuilder.resolveUrl(baseUrl, pictures[i].trim());
				}
				spec.tags = pictures;
			}
		}
		return spec;
	}

	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JsonDataException,
			JSONException {
		return parseStatusResult(jsonObj);
	}
}
