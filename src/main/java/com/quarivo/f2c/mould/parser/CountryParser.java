/*
 * Maps one JSON object to a Spec, copying its fields as strings and prefixing img_path with
 * AppConfig.imageBaseUrl.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Spec;

import org.json.JSONObject;

/**
 * 品牌精选解析工具
 */
public class CountryParser extends JsonParser {

	protected Spec parseCountry(JSONObject jobj) {
		Spec c = new Spec();
		c.id = jobj.optString("id");
		// The prefix is added even when img_path is missing, which leaves just the base URL.
		c.imgPath = (AppConfig.imageBaseUrl + jobj.optString("img_path"));
		c.name = jobj.optString("name");
		c.active = jobj.optString("active");
		c.countryId = jobj.optString("country_id");
		c.describe = jobj.optString("describe");
		c.count = jobj.optString("count");
		return c;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseCountry(jobj);
	}

}
