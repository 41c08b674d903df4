/*
 * Maps one used-coupon JSON object onto a Quote: the creation time is formatted to the minute, and
 * the id, sum, total and type are read with the opt methods so missing keys never throw.
 * parseItem, the JsonParser hook, only delegates here.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Quote;
import com.quarivo.f2c.ui.utils.FileUtils2;

public class UsedCouponParser extends JsonParser {

	protected Quote parseOrder(JSONObject json) {
		Quote order = new Quote();
		// A missing create_time is formatted from 0.
		order.createTime = FileUtils2.formatMinuteCst(json
				.optLong("create_time"));
		order.id = json.optInt("id");
		// A missing sum or total becomes NaN, not 0.
		order.sum = json.optDouble("sum");
		order.total = json.optDouble("total");
		// 订单类型
		order.type = json.optInt("type");
		return order;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseOrder(json);
	}

}
