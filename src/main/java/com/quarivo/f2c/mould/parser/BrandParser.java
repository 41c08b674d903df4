/*
 * Maps a brand object into a ShippingInfo by copying six keys as text, with the logo path prefixed
 * by the configured image base URL; parseItem delegates to parse.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ShippingInfo;

import org.json.JSONObject;

public class BrandParser extends JsonParser {

	protected ShippingInfo parse(final JSONObject json) {
		final ShippingInfo item = new ShippingInfo();

		// optString yields an empty string for a missing key, so a brand without "brandLogo" still
		// gets the bare image base URL here.
		item.phone = AppConfig.imageBaseUrl + json.optString("brandLogo");
		item.city = json.optString("desc");
		item.province = json.optString("concernCount");
		item.zipCode = json.optString("nickname");
		item.address = json.optString("id");
		item.receiver = json.optString("f2cId");

		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parse(json);
	}
}
