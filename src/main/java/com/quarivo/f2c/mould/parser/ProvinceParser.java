/*
 * Parses one province into a Badge with id and name, plus its cities via CityParser. It is the
 * second level of the chain RegionParser → ProvinceParser → CityParser → AreaParser.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Badge;
import com.quarivo.f2c.mould.types.Entity;

public class ProvinceParser extends JsonParser {

	protected Badge parseProvince(JSONObject json)
			throws JsonDataException, JSONException {
		Badge prov = new Badge();
		prov.id = json.optString("id");
		prov.name = json.optString("name");
		// "citys" (spelled as the server sends it) is optional; when absent, cities keeps its
		// Badge default, and when present each city must carry "areas" or CityParser throws.
		if (json.has("citys")) {
			JSONArray cArray = json.getJSONArray("citys");
			CityParser cityParser = new CityParser();
			// 地级行政区域
			prov.cities = cityParser.parseList(cArray);
		}
		return prov;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseProvince(json);
	}

}
