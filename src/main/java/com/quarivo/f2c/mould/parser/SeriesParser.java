/*
 * Maps one series object to a Clip with ids, name, two prices and an optional 200×200 image URL;
 * parseItem and parseSeries are public, unlike the other parsers here.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Clip;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class SeriesParser extends JsonParser {

	public Clip parseSeries(JSONObject json) {
		Clip item = new Clip();
		item.seriesId = json.optString("series_id");
		item.name = json.optString("name");
		// Both price keys are read, "goodsPrice" into price and "goods_price" into goodsPrice; a
		// missing key gives optDouble's NaN, cast to float NaN.
		item.price = (float) json.optDouble("goodsPrice");
		// seriesKey is filled from the same "series_id" key as seriesId, so the two always hold
		// the same string.
		item.seriesKey = json.optString("series_id");
		item.goodsPrice = (float) json.optDouble("goods_price");

		String imgKey = json.optString("series_img");
		// With an empty or missing "series_img", imageUrl keeps its Clip default instead of
		// becoming the bare base URL.
		if (!TextUtils.isEmpty(imgKey)) {
			item.imageUrl = AppConfig.imageBaseUrl
					+ ApiRequestBuilder.appendSizeSuffix(imgKey, 200, 200);
		}

		return item;
	}

	@Override
	public Entity parseItem(JSONObject data) {
		return parseSeries(data);

	}
}
