/*
 * Turns a result object into a Tag, with parseItem, the JsonParser hook, delegating to
 * parseUserInfo.
 */
package com.quarivo.f2c.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.tag.Tag;

import org.json.JSONObject;

/**
 * 解析返回结果，保存到tag中
 * 
 */
public class UserInfoParser extends JsonParser {
	protected Tag parseUserInfo(JSONObject root) {
		Tag tag = new Tag();
		tag.value = root.optString("msg");
		tag.key = root.optString("resultCode");
		
		// A missing msg or resultCode becomes "", and a missing success becomes false.
		tag.active = root.optBoolean("success");
		
		JSONObject mapObj = root.optJSONObject("map");
		if (mapObj != null && mapObj.has("value")) {
			// color takes userName from the nested value object, so map
			// {"value":{"userName":"u1"}} gives "u1".
			tag.color = mapObj.optJSONObject("value").optString("userName");
		}
		return tag;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseUserInfo(json);
	}
}
