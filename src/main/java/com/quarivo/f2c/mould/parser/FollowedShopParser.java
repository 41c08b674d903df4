/*
 * Turns one followed-shop JSON object into a ContactInfo, with parseItem delegating straight to
 * parseShop. Every value is read with optString, so a missing key gives an empty string.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ContactInfo;

import org.json.JSONObject;

/**
 * 客服聊天用Shop
 * 
 */
public class FollowedShopParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject) {
		return parseShop(jsonObject);
	}

	/**
	 * Reuses ContactInfo fields for chat shop data; address, email, phone and zipCode hold the keys
	 * noted beside them.
	 */
	protected ContactInfo parseShop(JSONObject jsonObject) {

		ContactInfo shop = new ContactInfo();

		shop.name = jsonObject.optString("shopName");
		shop.address = jsonObject.optString("shopCount");// 客户数
		shop.email = jsonObject.optString("shopId");// 商店ID
		// The head image path is appended to the base URL and stored in phone.
		shop.phone = AppConfig.imageBaseUrl + jsonObject
				.optString("shopHeadImage");
		shop.zipCode = jsonObject.optString("isConcern");// 是否关注
		shop.remark = jsonObject.optString("shopDescription");// 描述
		// fix remark
		if (shop.remark.equals("null")) {
			shop.remark = "";
		}

		return shop;
	}

}
