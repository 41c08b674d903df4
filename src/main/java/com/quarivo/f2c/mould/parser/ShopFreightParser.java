/*
 * Parses one shop's freight block into a ShopFreight: the shop's name, id, message and totals, an
 * optional promotion group, and its delivery groups. parseShopFreight calls parsePromotion and
 * then parseFreightInfo; the latter hands each delivery entry to DeliveryParser, which in turn
 * uses GoodsParser and DeliveryFeeParser.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PromotionGroup;
import com.quarivo.f2c.mould.types.ShopFreight;

public class ShopFreightParser extends JsonParser {

	private PromotionGroup parsePromotion(JSONObject json) throws JSONException {
		// Despite the List suffix, "shopPromotionTOList" is read as an object; the method returns
		// null when it is missing or not an object.
		JSONObject promotion = json.optJSONObject("shopPromotionTOList");
		if (promotion != null) {
			PromotionGroup collection = new PromotionGroup();
			collection.sum = promotion.optDouble("pieces_promotion_price", 0d);
			JSONArray precuts = promotion
					.optJSONArray("full_cut_promotion_price");
			if (precuts != null && precuts.length() > 0) {
				// members is created only when the cut-rule array is non-empty, so a promotion
				// with no rules keeps its PromotionGroup default for members.
				collection.members = new ArrayList(precuts.length());
				for (int i = 0; i < precuts.length(); i++) {
					CouponRule element = new CouponRule();
					JSONObject rule = precuts.getJSONObject(i);
					// Each rule accepts either snake_case or camelCase keys, preferring snake_case
					// when present: {"priceReach":100,"price_down":10} gives volume 100 and length
					// 10, and a rule with neither key gives 0.
					if (rule.has("price_down")) {
						element.setLength(rule.optDouble("price_down", 0d));
					} else {
						element.setLength(rule.optDouble("priceDown", 0d));
					}
					if (rule.has("price_reach")) {
						element.setVolume(rule.optDouble("price_reach", 0d));
					} else {
						element.setVolume(rule.optDouble("priceReach", 0d));
					}
					collection.members.add(element);
				}
			}
			return collection;
		}
		return null;
	}

	// 获取商品配送信息
	private List parseFreightInfo(JSONObject json) throws JsonDataException {
		// Returns null when the array is missing or empty; parseList can throw JsonDataException,
		// which propagates out of parseShopFreight.
		JSONArray deliveryArray = json.optJSONArray("freightInfoForOrderList");
		if (deliveryArray != null && deliveryArray.length() > 0) {
			DeliveryParser deliveryParser = new DeliveryParser();
			return deliveryParser.parseList(deliveryArray);
		}
		return null;
	}

	/**
	 * Both price fields default to 0 when absent, while promotion and freightInfo may be null.
	 */
	protected ShopFreight parseShopFreight(JSONObject json)
			throws JsonDataException, JSONException {
		ShopFreight shopFreight = new ShopFreight();
		shopFreight.shopName = json.optString("shopName");
		shopFreight.shopId = json.optString("shopId");
		shopFreight.message = json.optString("message");
		shopFreight.shopTotalPrice = json.optDouble("shopTotalPrice", 0d);
		shopFreight.shopFreightPrice = json.optDouble("shopFreightPrice", 0d);
		shopFreight.promotion = parsePromotion(json);
		shopFreight.freightInfo = parseFreightInfo(json);
		return shopFreight;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseShopFreight(json);
	}

}
