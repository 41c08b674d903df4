/*
 * Builds a ConfigItem from one JSON object and returns it through parseItem for the JsonParser
 * base; every key is copied as a string except limitCount.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ConfigItem;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * Config解析工具类
 */
public class ConfigParser extends JsonParser {

	protected ConfigItem parseConfig(JSONObject obj) {
		ConfigItem item = new ConfigItem();
		item.bid = obj.optString("bid");
		item.id = obj.optString("id");
		item.imgPath = obj.optString("imgPath");
		// optInt gives 0 when limitCount is missing or not numeric, while AnswerParser keeps the
		// same key as a string.
		item.limitCount = obj.optInt("limitCount");
		item.limitStart = obj.optString("limitStart");
		item.sqlSort = obj.optString("sqlSort");
		item.sqlStr = obj.optString("sqlStr");
		item.tid = obj.optString("tid");
		item.writing = obj.optString("writing");
		item.gid = obj.optString("gid");
		return item;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseConfig(jobj);
	}

}
