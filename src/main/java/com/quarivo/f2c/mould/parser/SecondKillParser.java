/*
 * Maps one seckill goods object onto a CouponRule, reusing the rule's generic slots for sale data.
 * For example, the price goes to weight, price_reach and price_down go to volume and length, the
 * date strings go to brand and category, and inventory and sales go to flag and counter. It also
 * computes the seconds left before the sale ends. Every read uses an opt call, so missing keys
 * give zero or empty defaults rather than exceptions.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

public class SecondKillParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObj) {
		return parseStatusResult(jsonObj);
	}

	protected CouponRule parseStatusResult(JSONObject jObject) {
		CouponRule item = null;
		item = new CouponRule();

		String id = jObject.optString("id");
		item.setCouponCode(id);
		item.setSource(jObject.optString("pgid"));
		item.setStatus(jObject.optInt("ipLimit"));

		int kind = jObject.optInt("rule");
		// The type is always 4 for items from this parser.
		item.setType(4);
		item.setKind(kind);

		item.setNote(jObject.optString("slogan"));
		// Because of the 0 default, a missing secondKillPrice also triggers the fallback below;
		// for example, no secondKillPrice and promotion_price 59 give weight 59.
		double sec = jObject.optDouble("secondKillPrice", 0);
		// A seckill price of 0 falls back to the promotion price.
		item.setWeight(sec == 0 ? jObject.optDouble("promotion_price", 0)
				: sec);
		item.setVolume(jObject.optDouble("price_reach", 0));
		item.setLength(jObject.optDouble("price_down", 0));

		// label prefers name and falls back to seriesName when name is empty or missing.
		String displayName = jObject.optString("name");
		item.setLabel(TextUtils.isEmpty(displayName) ? jObject
				.optString("seriesName") : displayName);
		item.setLevel(jObject.optInt("limit"));

		item.setCreateTime(jObject.optLong("date_from_time"));
		long limitEndTime = jObject.optLong("date_to_time");
		item.setUpdateTime(limitEndTime);
		// nowTime comes from the payload, so the countdown uses the server's time rather than the
		// device clock; integer division truncates, so 1999 ms left gives 1.
		long curTime = jObject.optLong("nowTime");
		// Seconds left, for example end 90000 and now 30000 ms give 60; an expired promotion
		// leaves the timestamp unset.
		if (curTime < limitEndTime) {
			item.setTimestamp((limitEndTime - curTime) / 1000);
		}

		item.setBrand(jObject.optString("date_from"));
		item.setCategory(jObject.optString("date_to"));

		item.setUrl(jObject.optString("slogan_href"));
		item.setQuantity(jObject.optInt("status"));
		item.setStartTime(jObject.optLong("regDateFrom"));
		item.setEndTime(jObject.optLong("regDateTo"));
		item.setSortOrder(jObject.optInt("promotionRuleId"));

		item.setImage(jObject.optString("userGrade"));
		item.setDescription(jObject.optString("number"));
		item.setDiscount(jObject.optDouble("discount", 0));
		item.setThreshold(jObject.optDouble("price", 0));

		item.setFlag(jObject.optInt("inventory"));
		item.setCounter(jObject.optInt("sales"));
		return item;
	}
}
