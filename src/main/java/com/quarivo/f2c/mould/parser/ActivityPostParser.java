/*
 * Turns one post JSON object into a Post whose activity details come from a second JSON document
 * stored as the "content" string. parseItem delegates to parse, which sets tid, decodes that
 * embedded document through fillActivity when it is non-empty, and copies seq only when the key
 * exists. fillActivity formats two millisecond timestamps, prefixes three image paths with
 * AppConfig.imageBaseUrl and formats both prices with DecimalUtils.formatMoney.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostParser extends JsonParser {

	/**
	 * Replaces any existing activity. Missing keys become empty strings or 0, and image fields
	 * still get the base URL prefix.
	 */
	private void fillActivity(JSONObject json, Post topic) {
		topic.activity = new ActivityInfo();
		// optLong gives 0 for a missing key, so an absent end or start time is still formatted, as
		// the 0 ms instant, rather than left null.
		topic.activity.endTime = FileUtils2.formatDateTimeCst(json
				.optLong("activityEndTime"));
		topic.activity.startTime = FileUtils2.formatDateTimeCst(json
				.optLong("activityStartTime"));
		topic.activity.brandName = json.optString("brandName");
		topic.activity.brandId = json.optString("brandId");
		// ActivityInfo#brandImg 整张大图
		topic.activity.brandImg = AppConfig.imageBaseUrl
				+ json.optString("brandImg");
		topic.activity.style = json.optInt("style");
		topic.activity.type = json.optInt("type");
		// The organizer value is read from the key "organiger", not "organizer"; renaming the key
		// here breaks the mapping.
		topic.activity.organizer = json.optInt("organiger");

		topic.activity.activityId = json.optString("activityId");
		topic.activity.inletContent = json.optString("inletCont");
		topic.activity.inletImage = AppConfig.imageBaseUrl
				+ json.optString("inletImgPath");
		topic.activity.inletTitle = json.optString("inletTitle");
		// onSale keeps the raw text from isOnSale and is not turned into a boolean.
		topic.activity.onSale = json.optString("isOnSale");
		// A missing price defaults to 0 before it is formatted.
		topic.activity.commodityPrice = DecimalUtils.formatMoney(json
				.optDouble("commodityPrice", 0));
		// The promotion price uses the snake_case key promotion_price, while the other keys in
		// this object are camelCase.
		topic.activity.promotionPrice = DecimalUtils.formatMoney(json
				.optDouble("promotion_price", 0));
		topic.activity.goodsId = json.optString("goodsId");
		// ActivityInfo#commodityImage 单个商品图
		topic.activity.commodityImage = AppConfig.imageBaseUrl
				+ json.optString("commodityImg");
		topic.activity.commodityId = json.optString("commodityID");
		topic.activity.commodityName = json.optString("commodityName");
	}

	protected Post parse(JSONObject json) throws JSONException {
		Post topic = new Post();

		String content = json.optString("content");
		String tid = json.optString("tid");
		topic.tid = tid;
		// "content" is a JSON string. A non-empty value that is not valid JSON throws
		// JSONException.
		if (!TextUtils.isEmpty(content)) {
			fillActivity(new JSONObject(content), topic);
		}

		// seq is assigned only when the key is present, so the Post default is kept otherwise.
		if (json.has("seq")) {
			// Because has() was checked first, the default 0 is used only when seq exists but does
			// not hold a number.
			topic.seq = json.optInt("seq", 0);
		}

		return topic;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parse(json);
	}
}
