/*
 * Maps one area object to a KeyValue holding its id and name, which are empty strings when absent;
 * CityParser runs it over each city's "areas" array.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.KeyValue;

/**
 * 地区
 */
public class AreaParser extends JsonParser {

	protected KeyValue parseArea(JSONObject json) {
		KeyValue area = new KeyValue();
		area.id = json.optString("id");
		area.name = json.optString("name");
		return area;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseArea(json);
	}

}
