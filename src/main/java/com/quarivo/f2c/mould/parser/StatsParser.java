/*
 * Reads an order count response: the "s" status, plus five integer counters read from the "data"
 * value after it is parsed again as a JSON object. Counters missing from data stay 0.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderCount;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsParser extends OrderCountParser {
	private void parseOrderCounts(String text, OrderCount ret) throws JSONException {
		JSONObject jb = new JSONObject(text);
		ret.sum1 = jb.optInt("sum1");
		ret.sum2 = jb.optInt("sum2");
		ret.sum3 = jb.optInt("sum3");
		ret.sum4 = jb.optInt("sum4");
		ret.sumAll = jb.optInt("sumAll");
	}
	
	@Override
	protected OrderCount parseOrderCountResult(JSONObject jsonObj) throws JSONException {
		OrderCount ret = new OrderCount();
		ret.status = jsonObj.optString("s");
		// optString returns the text form of the data object, which parseOrderCounts parses again.
		// An empty or non-object value makes the JSONObject constructor throw a JSONException to
		// the caller.
		String milk = jsonObj.optString("data");
		if (milk != null) {
			parseOrderCounts(milk, ret);
		}
		return ret;
	}

	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JSONException {
		return parseOrderCountResult(jsonObj);
	}
}
