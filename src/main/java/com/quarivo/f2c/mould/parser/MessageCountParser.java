/*
 * Reads the unread counters (messages, center, friends, sequence, groups and sprees) from the
 * "returndata" object into a new BaResult.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.BaResult;
import com.quarivo.f2c.mould.types.Entity;

public class MessageCountParser extends JsonParser {

	protected BaResult parseMessageCount(JSONObject obj) {
		BaResult result = new BaResult();
		JSONObject object = obj.optJSONObject("returndata");
		// Without a "returndata" object, the result keeps its fields as BaResult creates them;
		// inside that object, a missing key becomes 0 through optInt.
		if (object != null) {
			result.messageNum = object.optInt("messageNum");
			result.centerNum = object.optInt("centerNum");
			result.friendNum = object.optInt("friendNum");
			result.msgSeq = object.optInt("msgSeq");
			result.groupNum = object.optInt("groupNum");
			result.spreeNum = object.optInt("spreeNum");
		}
		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseMessageCount(json);
	}

}
