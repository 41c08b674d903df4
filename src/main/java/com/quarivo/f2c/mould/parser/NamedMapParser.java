/*
 * Follows the same flow as MapParser, except that each value under a numeric code key is itself
 * JSON object text. Only that object's name field becomes the Record name, and the result is one
 * Record per key in a Group.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Group;
import com.quarivo.f2c.mould.types.Record;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编码名称映射解析工具
 */
public class NamedMapParser extends JsonParser {

	private void parseEntries(String json, Group group) throws JSONException {
		JSONObject data = new JSONObject(json);
		String[] keys = keysOf(data);
		if (keys != null) {
			ArrayList<Record> records = new ArrayList<Record>();
			for (String key : keys) {
				Record r = new Record();
				r.setCode(Integer.valueOf(key).intValue());
				// Each value is parsed as its own JSONObject, so text that is not a JSON object
				// throws JSONException. A value with no name field gives an empty name.
				JSONObject item = new JSONObject(data.getString(key));
				r.setName(item.optString("name"));
				records.add(r);
			}

			group.records = records;
		}
	}

	protected Group parseMap(JSONObject jobj) throws JSONException {

		Group group = new Group();

		group.label = jobj.optString("s");

		String data = jobj.optString("data");

		// Records stay unset when data is the text null. An empty data string is passed on to
		// parseEntries and fails there.
		if (data == null || "null".equals(data))
			return group;

		parseEntries(data, group);

		return group;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) throws JSONException {
		return parseMap(jobj);
	}

}
