/*
 * Builds a Product from one coupon JSON object. Dates are accepted either as millisecond numbers
 * or as strings, the category label comes from one of two keys, and the usage ranges are joined by
 * name. It returns null instead of the coupon when the object marks it unusable.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Product;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券解析数据
 */
public class UserCouponParser extends JsonParser {

	/**
	 * 解析优惠券数据
	 * 
	 * @param jobj
	 * @return
	 * @throws JSONException
	 */
	protected Product parseCoupon(JSONObject jobj) throws JSONException {
		Product coupon = new Product();

		// optLong yields 0 for a missing or non-numeric value, so only a positive number is
		// formatted as a date. Anything else is kept as the raw string, which is empty when the
		// key is missing.
		long dateFrom = jobj.optLong("date_from");
		if (dateFrom > 0) {
			coupon.dateFrom = FileUtils2.formatDateCst(dateFrom);
		} else {
			coupon.dateFrom = jobj.optString("date_from");
		}

		long dateto = jobj.optLong("date_to");
		if (dateto > 0) {
			coupon.dateTo = FileUtils2.formatDateCst(dateto);
		} else {
			// 日期字符串过长时截取时间戳并格式化
			coupon.dateTo = jobj.optString("date_to");
			// Strings longer than 19 characters are read as starting with a millisecond number.
			// That is the text before the first space, or the first 13 characters when there is no
			// space or it sits at index 0. The number is then formatted to the minute; shorter
			// strings stay as received.
			if (coupon.dateTo.length() > 19) {
				int index = coupon.dateTo.indexOf(' ');
				String sub = null;
				if (index > 0) {
					sub = coupon.dateTo.substring(0, index);
					Long l = Long.valueOf(sub);
					coupon.dateTo = FileUtils2.formatMinuteCst(l.longValue());
				} else {
					sub = coupon.dateTo.substring(0, 13);
					Long l = Long.valueOf(sub);
					coupon.dateTo = FileUtils2.formatMinuteCst(l.longValue());
				}
			}
		}

		coupon.id = jobj.optString("id");
		coupon.sum = jobj.optDouble("sum");
		coupon.total = jobj.optDouble("total");
		coupon.type = jobj.optInt("type");

		// 优惠券类型名
		if (jobj.has("category_name")) {
			coupon.categoryName = jobj.optString("category_name");
		} else if (jobj.has("coupon_scope")) {
			coupon.categoryName = jobj.optString("coupon_scope");
		}

		// 优惠券范围
		if (jobj.has("userRange")) {
			JSONArray userRangeArr = jobj.optJSONArray("userRange");
			// 加空格分隔
			ArrayList<String> stringList = new ArrayList<String>();
			int len = userRangeArr == null ? 0 : userRangeArr.length();
			JSONObject obj = null;
			for (int i = 0; i < len; i++) {
				obj = userRangeArr.getJSONObject(i);
				String name = obj.optString("name");
				// Every name but the last gets a trailing space: A, B, C become "A ", "B ", "C". A
				// non-array userRange yields an empty list.
				if (i != len - 1) {
					name += " ";
				}
				stringList.add(name);
			}
			coupon.userRange = stringList;
		}

		// 店铺id
		if (jobj.has("shop_id")) {
			String shopId = jobj.optString("shop_id");
			coupon.shopId = shopId;
		}

		// 可用标识，不可用时返回null
		if (jobj.has("ok_use")) {
			// A false or non-boolean ok_use makes the method return null instead of the coupon.
			boolean useable = jobj.optBoolean("ok_use");
			return useable ? coupon : null;
		}

		return coupon;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) throws JSONException {
		return parseCoupon(jobj);
	}

}
