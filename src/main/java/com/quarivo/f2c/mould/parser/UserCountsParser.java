/*
 * Reads three counters from the "returndata" object into a LinkInfo as text: careCount into title,
 * themeCount into url and goodsCount into desc. Without "returndata" the LinkInfo keeps its
 * defaults, and parseItem delegates to parse.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.LinkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCountsParser extends JsonParser {

	protected LinkInfo parse(JSONObject json) throws JSONException {
		LinkInfo item = new LinkInfo();
		JSONObject obj;

		if (json.has("returndata")) {
			// getJSONObject throws JSONException if "returndata" is present but not an object.
			obj = json.getJSONObject("returndata");
			item.title = obj.optString("careCount");
			item.url = obj.optString("themeCount");
			item.desc = obj.optString("goodsCount");
		}
		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parse(json);
	}
}
