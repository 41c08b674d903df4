/*
 * Reads an order batch response into a generic ItemInfo by reusing its fields: the status "s" goes
 * into title, and from the "data" object the error goes into subtitle, needIdCard into height
 * (default 0), "Num" into iconUrl and "orderBatchNum" into linkUrl.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemInfo;

import org.json.JSONObject;

public class OrderBatchParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject jsonObj) {
		return parseStatusResult(jsonObj);
	}

	protected ItemInfo parseStatusResult(JSONObject jsonObj) {
		ItemInfo ret = new ItemInfo();
		ret.title = jsonObj.optString("s");
		final JSONObject jData = jsonObj.optJSONObject("data");
		if (jData != null) {
			ret.subtitle = jData.optString("error");
			ret.height = jData.optInt("needIdCard", 0);
			if (jData != null) {
				ret.iconUrl = jData.optString("Num");
				ret.linkUrl = jData.optString("orderBatchNum");
			}
		} else {
			// When data is not an object, its plain string form goes into iconUrl instead.
			ret.iconUrl = jsonObj.optString("data");
		}
		return ret;
	}
}
