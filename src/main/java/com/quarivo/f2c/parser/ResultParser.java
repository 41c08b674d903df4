/*
 * Turns a result object into a Badge, with parseItem, the JsonParser hook, delegating to
 * parseResult.
 */
package com.quarivo.f2c.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.tag.Badge;

import org.json.JSONObject;

/**
 * 解析返回结果，保存到tag中
 * 
 */
public class ResultParser extends JsonParser {
	protected Badge parseResult(JSONObject root) {
		Badge tag = new Badge();
		// A missing msg or resultCode becomes "" through optString, and a missing success becomes
		// false.
		tag.value = root.optString("msg");
		tag.key = root.optString("resultCode");
		
		tag.active = root.optBoolean("success");
		
		JSONObject mapObj = root.optJSONObject("map");
		// For map {"value":"red"} color becomes "red"; with no map or no value key, color keeps
		// Badge's default.
		if (mapObj != null && mapObj.has("value")) {
			tag.color = mapObj.optString("value");
		}
		return tag;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseResult(json);
	}
}
