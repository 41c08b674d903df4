/*
 * Reads order tracking counts: a status string from s, and four counters from data. The data value
 * holds a JSON object encoded as a string, so parseOrderCounts parses it a second time.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderCount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单跟踪各种数量
 */
public class OrderCountParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject) throws JSONException {
		return parseOrderCountResult(jsonObject);
	}

	protected OrderCount parseOrderCountResult(JSONObject jsonObject)
			throws JSONException {

		OrderCount orderCount = new OrderCount();

		// basic information
		orderCount.status = jsonObject.optString("s");

		// counts, as a nested JSON string
		String data = jsonObject.optString("data");

		if (data != null) {
			parseOrderCounts(data, orderCount);
		}
		return orderCount;
	}

	private void parseOrderCounts(String data, OrderCount orderCount)
			throws JSONException {
		// Text in data that is not valid JSON makes this constructor throw JSONException, which
		// propagates out of parseItem.
		JSONObject jsonObject = new JSONObject(data);
		// Keys are case-sensitive, so each spelling must match the payload exactly; an absent
		// counter reads as 0.
		orderCount.notEvaluateCount = jsonObject.optInt("notEvaluatecount");
		orderCount.notPayCount = jsonObject.optInt("notpaycount");
		orderCount.notTakeoverCount = jsonObject.optInt("notTakeoverCount");
		orderCount.toBeShippedCount = jsonObject.optInt("tobeShippedCount");
	}
}
