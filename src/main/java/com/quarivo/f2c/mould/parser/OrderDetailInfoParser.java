/*
 * Builds an OrderDetailInfo for one order from its JSON object. parseItem delegates to parseOrder.
 * parseOrder copies the flat money, id and status fields and formats each timestamp through
 * FileUtils2.formatDateTimeCst. It hands the "goods" array to a new OrderGoodsParser and fills an
 * Address from the snake_case "address" object. Each call builds fresh objects and keeps nothing
 * on the instance.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderDetailInfo;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名:OrderDetailInfoParser.java<br>
 * 描述:订单解释器<br>
 *
 */
public class OrderDetailInfoParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException, JSONException {
		return parseOrder(json);
	}

	/**
	 * Builds one order from its JSON object. Numeric fields read with optDouble and no default
	 * come out as NaN when the key is missing, while giftcardMoney, souponMoney and freight fall
	 * back to 0.
	 */
	protected OrderDetailInfo parseOrder(JSONObject json) throws JsonDataException, JSONException {
		OrderDetailInfo item = new OrderDetailInfo();

		// optLong returns 0 for a missing or non-numeric key, so each timestamp is formatted from
		// 0 rather than left empty.
		item.payLimitTime = FileUtils2.formatDateTimeCst(json.optLong("payLimitTime"));
		item.giftcardMoney = json.optDouble("giftcardMoney", 0d);
		item.status = json.optString("status");
		item.goodsMoney = json.optDouble("goodsMoney");
		item.brandId = json.optString("brandId");
		item.number = json.optString("number");
		item.orderId = json.optString("id");
		item.isOverseas = json.optString("isOverseas");
		item.souponMoney = json.optDouble("souponMoney", 0d);
		item.createTime = FileUtils2.formatDateTimeCst(json.optLong("createTime"));
		// The key is read as spelled, "coment_time"; correcting its spelling here would stop the
		// comment time from being read.
		item.commentTime = FileUtils2.formatDateTimeCst(json.optLong("coment_time"));
		item.confirmTime = FileUtils2.formatDateTimeCst(json.optLong("confirm_time"));
		item.orderCreateTime = FileUtils2.formatDateTimeCst(json.optLong("order_create_time"));
		item.paymentTime = FileUtils2.formatDateTimeCst(json.optLong("payment_time"));
		item.sendOrderTime = FileUtils2.formatDateTimeCst(json.optLong("send_order_time"));
		item.orderNum = json.optString("orderNum");
		// money and totalMoney are kept as strings as sent, while goodsMoney, giftcardMoney,
		// souponMoney and freight are read as doubles.
		item.money = json.optString("money");
		item.freight = json.optDouble("freight", 0d);
		item.userId = json.optString("userId");
		// optInt gives 0 when isOrNotAfterSaleRefund is absent, which cannot be told apart from an
		// explicit 0.
		item.isOrNotAfterSaleRefund = json.optInt("isOrNotAfterSaleRefund");
		item.userAddressId = json.optString("userAddressId");
		item.totalMoney = json.optString("totalMoney");

		// getJSONArray throws JSONException if "goods" is present but is not an array, and that
		// exception propagates to the caller.
		if (json.has("goods")) {
			JSONArray array = json.getJSONArray("goods");
			// A new OrderGoodsParser is created per order, so its lazily built sub-parsers are not
			// shared between orders.
			item.goods = new OrderGoodsParser().parseList(array);
		}

		// An Address is always attached, so callers never see a null address; with no "address"
		// key its fields keep their defaults.
		item.address = new Address();
		JSONObject obj = null;
		if (json.has("address")) {
			// getJSONObject throws if "address" is present but holds something other than an
			// object.
			obj = json.getJSONObject("address");
			// Address keys are snake_case, unlike the camelCase order fields. Area, province,
			// city, status and is_default are read as ints (0 when missing), while id and user_id
			// are kept as strings.
			item.address.cityName = obj.optString("city_name");
			item.address.areaId = obj.optInt("area_id");
			item.address.provinceId = obj.optInt("province_id");
			item.address.status = obj.optInt("status");
			item.address.consignee = obj.optString("consignee");
			item.address.tel = obj.optString("tel");
			item.address.phone = obj.optString("phone");
			item.address.zipcode = obj.optString("zipcode");
			item.address.isDefault = obj.optInt("is_default");
			item.address.id = obj.optString("id");
			item.address.cityId = obj.optInt("city_id");
			item.address.provinceName = obj.optString("province_name");
			item.address.address = obj.optString("address");
			item.address.areaName = obj.optString("area_name");
			item.address.userId = obj.optString("user_id");
		}
		return item;
	}
}
