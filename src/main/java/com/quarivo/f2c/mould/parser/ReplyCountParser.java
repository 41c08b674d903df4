/*
 * parseItem passes each response to parseReplyCount, which never reads the array's elements, only
 * its length, and stores that length as text.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CountResult;
import com.quarivo.f2c.mould.types.Entity;

/**
 * Counts the user's replies in the "returndata" list into a CountResult.
 */
public class ReplyCountParser extends JsonParser {

	/**
	 * The count is "0" when returndata is absent or not an array.
	 */
	protected CountResult parseReplyCount(JSONObject obj) {
		CountResult result = new CountResult();
		JSONArray array = obj.optJSONArray("returndata");
		// For example, a returndata array of 3 items gives "3".
		result.count = String.valueOf(array != null ? array.length() : 0);
		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseReplyCount(json);
	}

}
