/*
 * Reads a brand's id, display name, logo and follower count into a Spec; the "nickname" value
 * fills both name and brandName.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Spec;

import org.json.JSONObject;

/**
 * One brand's details for the brand home page, read with the keys BrandParser uses for a brand.
 */
public class BrandInfoParser extends JsonParser {

	protected Spec parse(final JSONObject json) {
		final Spec item = new Spec();
		item.id = json.optString("id");
		item.name = json.optString("nickname");
		item.brandName = item.name;
		// The prefix is added even when brandLogo is absent, which leaves just the base URL.
		item.logoUrl = AppConfig.imageBaseUrl + json.optString("brandLogo");
		item.concernCount = json.optString("concernCount");
		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parse(json);
	}
}
