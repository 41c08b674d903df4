/*
 * Copies ten fields of one flash-sale object into a TopicImage, all as strings. It runs through
 * parseItem, either once for each element of a list or on a single checked object.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.TopicImage;

import org.json.JSONObject;

public class FlashSaleParser extends JsonParser {

	protected TopicImage parseFlashSale(JSONObject jObject) {
		TopicImage ti = new TopicImage();

		ti.bid = jObject.optString("bid");
		ti.gid = jObject.optString("gid");
		ti.goodImgPath = jObject.optString("goodImgPath");
		ti.id = jObject.optString("id");
		ti.limitCount = jObject.optString("limitCount");
		ti.limitStart = jObject.optString("limitStart");
		// Numbers such as price are kept as the text optString returns; missing keys give empty
		// strings.
		ti.price = jObject.optString("price");
		ti.sqlSort = jObject.optString("sqlSort");
		ti.sqlStr = jObject.optString("sqlStr");
		ti.tid = jObject.optString("tid");

		return ti;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseFlashSale(json);
	}

}
