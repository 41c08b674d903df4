/*
 * Builds a ShopInfo from an order object by copying order fields with optString, optBoolean and
 * optInt, and parses the nested "goods" value with a new GoodsItemParser.
 */
package com.quarivo.f2c.mould.parse.order;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.parser.GoodsItemParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ref.ShopInfo;

import org.json.JSONObject;

// 订单
public class OrderDetailParser extends JsonParser
{
	protected ShopInfo parseOrderDetail(JSONObject json) throws JsonDataException
	{
		ShopInfo shopInfo = new ShopInfo();
		shopInfo.address = json.optString("createTime");
		shopInfo.website = json.optString("money");
		shopInfo.phone = json.optString("orderBatchNum");
		shopInfo.verified = json.optBoolean("needIdCard");
		shopInfo.rating = json.optInt("orderType");
		shopInfo.logoUrl = json.optString("orderNum");
		if (json.has("goods"))
		{
			// optString turns the nested value into its JSON text, which parseArrayField reparses
			// under the "goods" key; without "goods", owner keeps its default.
			String st = json.optString("goods");
			shopInfo.owner = new GoodsItemParser().parseArrayField(st, "goods");
		}
		return shopInfo;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException
	{
		return parseOrderDetail(json);
	}

}
