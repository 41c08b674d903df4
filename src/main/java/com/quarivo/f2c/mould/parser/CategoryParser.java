/*
 * Turns one JSON object into a Range and returns it through parseItem for the JsonParser base.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Range;

import org.json.JSONObject;

/**
 * 分类信息解析器
 */
public class CategoryParser extends JsonParser {

	protected Range parseCategory(JSONObject jobj) {
		Range c = new Range();
		// Range carries the category's name in min and its code in max.
		c.min = jobj.optString("name");
		c.max = jobj.optString("code");
		return c;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseCategory(jobj);
	}

}
