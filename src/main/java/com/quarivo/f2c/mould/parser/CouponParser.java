/*
 * Turns one coupon JSON object into a CouponRule by copying each known key into a setter.
 * parseItem delegates to parseCoupon so the base JsonParser can build coupons. Missing keys fall
 * back to org.json defaults rather than failing.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

/**
 * 类名:CouponParser.java<br>
 * 描述:user account coupon parser<br>
 *
 */
public class CouponParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseCoupon(json);
	}

	protected CouponRule parseCoupon(JSONObject json) {
		CouponRule item = new CouponRule();

		item.setCouponCode(json.optString("id"));
		// A missing or non-numeric "discount" yields 10, while both price keys default to 0.
		item.setDiscount(json.optDouble("discount", 10));
		item.setLength(json.optDouble("price_down", 0));
		item.setVolume(json.optDouble("price_reach", 0));

		item.setQuantity(json.optInt("status"));
		item.setKind(json.optInt("rule"));
		item.setType(json.optInt("type"));

		item.setLevel(json.optInt("limit"));
		// An absent date key reaches the formatter as 0 through optLong.
		item.setCategory(FileUtils2.formatDateTimeCst(json.optLong("date_to")));
		item.setBrand(FileUtils2.formatDateTimeCst(json.optLong("date_from")));

		item.setLabel(json.optString("name"));
		item.setNote(json.optString("slogan_href"));

		return item;
	}
}
