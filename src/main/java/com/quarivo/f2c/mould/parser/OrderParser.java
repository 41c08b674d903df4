/*
 * Maps one order object to an OrderDetail, copying the order fields and, when present, the nested
 * "address" object. Text fields come through optString, so missing keys give empty strings. The
 * amounts read with optDouble and no default become NaN when missing, and int fields become 0.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser extends JsonParser {

	protected OrderDetail parseOrder(JSONObject obj) throws JSONException {
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.commentTime = obj.optString("coment_time");
		orderDetail.confirmTime = obj.optString("confirmTime");
		orderDetail.createTime = obj.optString("createTime");
		orderDetail.freight = obj.optDouble("freight");
		orderDetail.giftcardMoney = obj.optDouble("giftcardMoney");
		orderDetail.goodsMoney = obj.optDouble("goods_money");
		orderDetail.id = obj.optString("id");
		// money and totalMoney stay as text, unlike the other amounts, which are read as doubles.
		orderDetail.money = obj.optString("money");
		orderDetail.orderNum = obj.optString("orderNum");
		orderDetail.orderType = obj.optInt("orderType");
		orderDetail.orderBatchNum = obj.optString("orderBatchNum");
		orderDetail.payLimitTime = obj.optString("pay_limit_time");
		orderDetail.paymentTime = obj.optString("paymentTime");
		orderDetail.sendOrderTime = obj.optString("sendOrderTime");
		orderDetail.couponMoney = obj.optDouble("souponMoney");
		orderDetail.status = obj.optString("status");
		orderDetail.totalMoney = obj.optString("totalMoney");
		orderDetail.userAddressId = obj.optString("userAddressId");
		// The Address is always created, so the result's address is non-null. Without an "address"
		// key its fields keep their defaults.
		orderDetail.address = new Address();

		// has is true even when the value is JSON null. In that case getJSONObject throws
		// JSONException, which parseChecked turns into JsonDataException.
		if (obj.has("address")) {
			JSONObject addressObj = obj.getJSONObject("address");
			orderDetail.address.cityName = addressObj.optString("city_name");
			orderDetail.address.areaId = addressObj.optInt("area_id");
			orderDetail.address.provinceId = addressObj.optInt("province_id");
			orderDetail.address.status = addressObj.optInt("status");
			orderDetail.address.consignee = addressObj.optString("consignee");
			orderDetail.address.tel = addressObj.optString("tel");
			orderDetail.address.phone = addressObj.optString("phone");
			orderDetail.address.zipcode = addressObj.optString("zipcode");
			orderDetail.address.isDefault = addressObj.optInt("is_default");
			orderDetail.address.id = addressObj.optString("id");
			orderDetail.address.cityId = addressObj.optInt("city_id");
			orderDetail.address.provinceName = addressObj.optString("province_name");
			orderDetail.address.address = addressObj.optString("address");
			orderDetail.address.areaName = addressObj.optString("area_name");
			orderDetail.address.userId = addressObj.optString("user_id");
		}

		return orderDetail;
	}

	/**
	 * Declares JSONException so that a failure on the nested object reaches JsonParser's wrapping.
	 */
	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parseOrder(json);
	}

}
