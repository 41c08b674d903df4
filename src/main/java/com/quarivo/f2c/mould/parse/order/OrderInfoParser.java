/*
 * Reads an order object into a LabelValue, taking "consignee" as label and "orderBatchNum" as
 * value; missing keys give empty strings through optString.
 */
package com.quarivo.f2c.mould.parse.order;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ref.LabelValue;

import org.json.JSONObject;

/** 订单信息解析 */
public class OrderInfoParser extends JsonParser
{
	// [[====|INNER METHODS|====]]

	protected LabelValue parseOrderInfo(JSONObject json)
	{
		LabelValue orderInfo = new LabelValue();
		orderInfo.label = json.optString("consignee");
		orderInfo.value = json.optString("orderBatchNum");
		return orderInfo;
	}

	@Override
	protected Entity parseItem(JSONObject json)
	{
		return parseOrderInfo(json);
	}

}
