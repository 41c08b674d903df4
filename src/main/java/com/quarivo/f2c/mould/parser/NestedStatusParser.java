/*
 * Reads the nested "status" object of a response into a Choice, copying its code and desc;
 * parseItem delegates to parseStatus.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析状态信息
 */
public class NestedStatusParser extends JsonParser {

	/**
	 * 解析状态信息
	 * 
	 * @param jobj
	 * @return
	 * @throws JSONException
	 */
	protected Choice parseStatus(JSONObject jobj) throws JSONException {
		Choice c = new Choice();
		if (jobj.has("status")) {
			// getJSONObject throws if "status" exists but is not an object; with no status key the
			// Choice keeps its default code and desc.
			JSONObject jsonStatus = jobj.getJSONObject("status");
			c.code = jsonStatus.optInt("code");
			c.desc = jsonStatus.optString("desc");
		}
		return c;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) throws JSONException {
		return parseStatus(jobj);
	}

}
