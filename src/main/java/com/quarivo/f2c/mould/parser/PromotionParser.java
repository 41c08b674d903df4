/*
 * Copies one promotion JSON object into a CouponRule through its setters, pairing each key with a
 * setter whose name need not match the key (for example, "ipLimit" goes to setStatus). Two values
 * have fallbacks, and one is derived: a remaining time in seconds computed from dateTo and
 * nowTime.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;

public class PromotionParser extends JsonParser {

	protected CouponRule parsePromotion(JSONObject obj) {

		CouponRule result = new CouponRule();

		String id = obj.optString("id");
		result.setCouponCode(id);

		String pgid = obj.optString("pgid");
		result.setSource(pgid);

		int ipLimit = obj.optInt("ipLimit");
		result.setStatus(ipLimit);

		int rule = obj.optInt("rule");
		// Type is fixed at 3 for every rule parsed here; only kind comes from "rule".
		result.setType(3);
		result.setKind(rule);

		String slogan = obj.optString("slogan");
		result.setNote(slogan);

		double grouponPrice = obj.optDouble("grouponPrice", 0);
		// A missing or zero grouponPrice falls back to promotion_price; for example, grouponPrice
		// 0 and promotion_price 19.9 give a weight of 19.9.
		if (grouponPrice == 0) {
			grouponPrice = obj.optDouble("promotion_price", 0);
		}
		result.setWeight(grouponPrice);

		double priceReach = obj.optDouble("price_reach", 0);
		result.setVolume(priceReach);

		double priceDown = obj.optDouble("price_down", 0);
		result.setLength(priceDown);

		String name = obj.optString("name");
		// An empty or missing name falls back to seriesName.
		if (TextUtils.isEmpty(name)) {
			name = obj.optString("seriesName");
		}
		result.setLabel(name);

		int limit = obj.optInt("limit");
		result.setLevel(limit);

		long dateFrom = obj.optLong("dateFrom");
		result.setCreateTime(dateFrom);

		long dateTo = obj.optLong("dateTo");
		result.setUpdateTime(dateTo);

		long nowTime = obj.optLong("nowTime");
		// Converts milliseconds to whole seconds with truncation: dateTo 125000 and nowTime 5000
		// give 120, and 1999 ms remaining gives 1. When nowTime is not before dateTo, the
		// timestamp is left unset.
		long timestamp = (dateTo - nowTime) / 1000;
		if (nowTime < dateTo) {
			result.setTimestamp(timestamp);
		}

		String dateFrom1 = obj.optString("date_from");
		result.setBrand(dateFrom1);

		String dateTo1 = obj.optString("date_to");
		result.setCategory(dateTo1);

		String sloganHref = obj.optString("slogan_href");
		result.setUrl(sloganHref);
		
		int status = obj.optInt("status");
		result.setQuantity(status);
		
		long regDateFrom = obj.optLong("regDateFrom");
		result.setStartTime(regDateFrom);
		
		long regDateTo = obj.optLong("regDateTo");
		result.setEndTime(regDateTo);
		
		int promotionRuleId = obj.optInt("promotionRuleId");
		result.setSortOrder(promotionRuleId);
		
		String userGrade = obj.optString("userGrade");
		result.setImage(userGrade);
		
		String number = obj.optString("number");
		result.setDescription(number);
		
		double discount = obj.optDouble("discount", 0);
		result.setDiscount(discount);
		
		double price = obj.optDouble("price", 0);
		result.setThreshold(price);

		int empty = obj.optInt("empty");
		result.setFlag(empty);
		
		int sales = obj.optInt("sales");// 团购被售卖的数量 
		result.setCounter(sales);

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parsePromotion(json);
	}

}
