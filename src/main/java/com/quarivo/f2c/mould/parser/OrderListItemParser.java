/*
 * Builds an OrderInfo row for an order list from one JSON order. parse copies the status, money,
 * audit and id fields and formats both the flat createTime and the nested create_time.time. It
 * parses the "goods" array with a new OrderGoodsParser and picks the row image from img_path or,
 * failing that, from the first item's prefixed imgKey.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

/**
 * Parses one order, including its nested "goods" array through OrderGoodsParser.
 */
public class OrderListItemParser extends JsonParser {

	protected OrderInfo parse(JSONObject json) throws JsonDataException {
		OrderInfo item = new OrderInfo();
		JSONObject segment;
		item.goodsNum = json.optString("goods_num");
		item.createTime = FileUtils2.formatDateTimeCst(json
				.optLong("createTime"));
		item.orderFreightSum = json.optString("order_freightSum");
		item.status = json.optString("status");
		// needIdCard is false when missing.
		item.needIdCard = json.optBoolean("needIdCard");

		item.auditingStatusStr = json.optString("auditing_status_str");
		item.auditingStatus = json.optInt("auditing_status");

		// id is read as an int here, while orderId is kept as a string.
		item.id = json.optInt("id");
		item.consignee = json.optString("consignee");
		item.orderNum = json.optString("orderNum");
		item.cancelCode = json.optString("cancel_code");
		// The key is spelled with a digit zero and is read as written.
		item.notSaleAfter = json.optInt("is0rNotSaleAfter");
		item.money = json.optString("money");
		item.afterSaleType = json.optInt("after_sale_type");
		item.orderId = json.optString("orderId");
		item.userAddressId = json.optString("userAddressId");
		String img_path = json.optString("img_path");
		item.orderType = json.optInt("orderType");
		item.orderBatchNum = json.optString("orderBatchNum"); // 订单批次号
		item.idCardStatus = json.optString("idCardStatus");

		// "create_time" is an object carrying a "time" field, separate from the flat "createTime".
		segment = json.optJSONObject("create_time");
		if (segment != null) {
			item.createTimeDetail = FileUtils2.formatDateTimeCst(segment
					.optLong("time"));
		}

		// The whole order is reserialised so that parseArrayField can pull out "goods".
		item.goods = new OrderGoodsParser().parseArrayField(json.toString(),
				"goods");

		// With no "img_path", the first item's imgKey is used; that value already has the base
		// prefix applied.
		if (item.goods != null && TextUtils.isEmpty(img_path)
				&& item.goods.size() > 0) {
			// For example, with img_path empty and two goods, the first item's imgKey is used
			// unchanged. With img_path "x.jpg", the else branch gives the base URL plus "x.jpg",
			// and with neither it gives the base URL alone.
			item.imageUrl = ((OrderItem) item.goods.get(0)).imgKey;
		} else {
			// The base URL is prefixed here only for a path that did not come from imgKey.
			item.imageUrl = AppConfig.imageBaseUrl + img_path;
		}

		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException {
		return parse(json);
	}
}
