/*
 * Maps the "s" status and the "data" payload text into a Tag's name and value, with absent keys
 * giving empty strings; parseItem delegates to parse.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Tag;

import org.json.JSONObject;

public class StatusParser extends JsonParser {

	protected Tag parse(final JSONObject json) {
		final Tag item = new Tag();
		item.name = json.optString("s");
		item.value = json.optString("data");
		return item;
	}

	@Override
	protected Entity parseItem(final JSONObject json) {
		return parse(json);
	}
}
