/*
 * Builds a Detail for one gift card or coupon row. Ids, amounts and status are copied directly,
 * while each of the four time fields goes through the same check: a positive millisecond value is
 * formatted with formatDateCst, and otherwise the original text is kept. Amounts use optDouble
 * without a default, so a missing sum, balance or total becomes NaN instead of 0.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Detail;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

/**
 * <br/>
 * <b>功能：</b>礼品卡列表解析类<br/>
 */
public class GiftCardParser extends JsonParser{
	@Override
	protected Entity parseItem(JSONObject jsonObj) {
		return parseStatusResult(jsonObj);
	}
	protected Detail parseStatusResult(JSONObject jObject) {
		Detail item = new Detail();
		item.type = jObject.optInt("type");
		item.giftcardId = jObject.optString("giftcard_id");
		item.giftcardNumber = jObject.optString("giftcard_number");

		// A positive millisecond value is formatted as a date; otherwise the raw text is kept, so
		// a preformatted string passes through unchanged.
		long value1 = jObject.optLong("giftcard_create_time");
		// Non-numeric text makes optLong return 0, so text such as a preformatted date falls into
		// the else branch. Zero and negative numbers do too.
		if (value1 > 0) {
			item.giftcardCreateTime = FileUtils2.formatDateCst(value1);
		} else {
			// When the key is missing this stores an empty string, not null.
			item.giftcardCreateTime = jObject.optString("giftcard_create_time");
		}

		item.giftcardSum = jObject.optDouble("giftcard_sum");
		item.giftcardBalance = jObject.optDouble("giftcard_balance");
		item.status = jObject.optInt("status");
		// coupon_id and the other coupon fields are read from the same flat object as the gift
		// card fields.
		item.couponId = jObject.optString("coupon_id");

		// The same numeric-or-text rule applies to each date field below; value1 is reused for
		// each.
		value1 = jObject.optLong("coupon_create_time");
		if (value1 > 0) {
			item.couponCreateTime = FileUtils2.formatDateCst(value1);
		} else {
			item.couponCreateTime = jObject.optString("coupon_create_time");
		}

		value1 = jObject.optLong("coupon_date_from");
		if (value1 > 0) {
			item.couponDateFrom = FileUtils2.formatDateCst(value1);
		} else {
			item.couponDateFrom = jObject.optString("coupon_date_from");
		}

		value1 = jObject.optLong("coupon_date_to");
		if (value1 > 0) {
			item.couponDateTo = FileUtils2.formatDateCst(value1);
		} else {
			item.couponDateTo = jObject.optString("coupon_date_to");
		}
		item.couponShopId = jObject.optString("coupon_shop_id");
		// Like giftcardSum, couponSum and couponTotal become NaN when their keys are absent.
		item.couponSum = jObject.optDouble("coupon_sum");
		item.couponTotal = jObject.optDouble("coupon_total");
		// coupon_type uses optInt, so a missing key gives 0.
		item.couponType = jObject.optInt("coupon_type");
		item.couponShopName = jObject.optString("coupon_shop_name");
		return item;
	}
}
