/*
 * Parses an order list response into an ItemGroup. It uses the "s" status as the title and rejects
 * empty or "-1" statuses by returning null. Otherwise it reads the "data" object into a SubGroup
 * whose items come from either its "order" or its "saleAfterInfoList" array, parsed by
 * OrderListItemParser.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemGroup;
import com.quarivo.f2c.mould.types.SubGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListParser extends JsonParser {

	private void parseData(JSONObject json, ItemGroup item)
			throws JsonDataException, JSONException {

		// Without "data", subGroup is left unset even for a valid status.
		if (json.has("data")) {
			SubGroup group = new SubGroup();
			String jsonStr;
			JSONObject element;
			element = json.getJSONObject("data");

			// The group's name holds the "count" value as text.
			group.name = element.optString("count");

			// "order" is checked first, so if both arrays are present only the order array is
			// used; if neither is present, items stays unset.
			if (element.has("order")) {
				// The "data" payload is handed over as text together with the array key, because
				// parseArrayField takes a document and a field name.
				jsonStr = json.getString("data");
				OrderListItemParser parser;
				parser = new OrderListItemParser();
				group.items = parser.parseArrayField(jsonStr, "order");
			} else if (element.has("saleAfterInfoList")) {
				jsonStr = json.getString("data");
				OrderListItemParser parser;
				parser = new OrderListItemParser();
				group.items = parser.parseArrayField(jsonStr,
						"saleAfterInfoList");
			}

			item.subGroup = group;
		}
	}

	protected ItemGroup parse(JSONObject json) throws JsonDataException,
			JSONException {
		ItemGroup item = new ItemGroup();

		item.title = json.optString("s");

		final String s = item.title;
		// An empty or "-1" status yields null instead of a group, e.g. "s":"-1" returns null, so
		// callers must expect null here.
		if (TextUtils.isEmpty(s) || "-1".equals(s)) {
			item = null;
		} else {
			parseData(json, item);
		}

		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parse(json);
	}
}
