/*
 * Parses one city into a Link with id, name and area count, then fills its areas through
 * AreaParser. It is the third level of the region chain, called from ProvinceParser for each entry
 * in "citys".
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Link;

/**
 * 市
 */
public class CityParser extends JsonParser {

	protected Link parseCity(JSONObject json) throws JsonDataException,
			JSONException {
		Link city = new Link();
		city.id = json.optString("id");
		city.name = json.optString("name");
		city.areaCount = json.optString("areaCount");

		AreaParser areaParser = new AreaParser();
		// Unlike the optional fields above, "areas" is required: getJSONArray throws JSONException
		// when it is missing, so a city without it fails parseCity.
		JSONArray jArray = json.getJSONArray("areas");

		// 地区
		city.areas = areaParser.parseList(jArray);
		return city;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseCity(json);
	}
}
