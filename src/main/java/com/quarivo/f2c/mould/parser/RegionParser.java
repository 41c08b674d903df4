/*
 * Unwraps the region list response into a Tab: status and version from the top level, then a
 * province count and the full province/city/area tree from the nested "data" object. The tree is
 * built by chaining ProvinceParser, CityParser and AreaParser, each calling the next one's
 * parseList.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Tab;

/**
 * WEB地区列表包装解析器
 */
public class RegionParser extends JsonParser {

	// 填入 data 字段数据
	private void fillRegionData(JSONObject json, Tab item)
			throws JsonDataException, JSONException {
		// "data" is optional, but once present it must be an object holding an "rsList" array;
		// otherwise getJSONObject or getJSONArray throws JSONException.
		if (json.has("data")) {
			JSONObject jRegions = json.getJSONObject("data");
			item.proCount = jRegions.optString("proCount");
			JSONArray rsList = jRegions.getJSONArray("rsList");
			ProvinceParser pProvinceParser = new ProvinceParser();
			// 省级行政区域
			item.provinces = pProvinceParser.parseList(rsList);
		}
	}

	protected Tab parseRegion(JSONObject json) throws JsonDataException,
			JSONException {
		Tab data = new Tab();
		// The status comes from the single-letter key "s"; both fields are empty strings when
		// their keys are missing.
		data.status = json.optString("s");
		data.version = json.optString("version");
		fillRegionData(json, data);
		return data;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseRegion(json);
	}

}
