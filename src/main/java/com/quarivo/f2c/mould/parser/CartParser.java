/*
 * Builds an ItemList with one CartSummary for each element of "shop_list" in a cart response. The
 * cart-level prices from the top object are copied into every summary. Each summary's items come
 * from running GoodsListItemParser over every goods object in that shop's "freight_info" groups. A
 * missing "shop_list" or "goods_List" throws JSONException.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CartSummary;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.OrderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartParser extends JsonParser {

	protected ItemList parseCart(JSONObject obj) throws JsonDataException, JSONException {
		ItemList list = new ItemList();

		JSONArray shops = obj.getJSONArray("shop_list");
		// optDouble without a default gives NaN when a key is missing or not numeric; only the
		// freight value falls back to 0.
		double total_price = obj.optDouble("coupon_price");
		double coupon = obj.optDouble("giftcard_price");
		double shipping = obj.has("freight_price") ? obj.optDouble("freight_price") : 0.0f;
		for (int i = 0; i < shops.length(); i++) {
			CartSummary shop = new CartSummary();
			shop.items = new ItemList();
			shop.total = total_price;
			shop.tax = coupon;

			JSONObject jo = shops.getJSONObject(i);
			shop.currency = jo.optString("order_id");
			shop.couponId = jo.optString("shop_id");
			shop.subtotal = jo.optDouble("shop_total_price");// 购物车中每个网店的商品总价
			shop.shipping = shipping;
			shop.discount = jo.optDouble("shop_freight_price");// 购物车中每个网店的配送费用

			if (jo.has("freight_info")) {
				JSONArray freights = jo.getJSONArray("freight_info");
				for (int j = 0, count = freights.length(); j < count; j++) {
					JSONObject jj = freights.getJSONObject(j);

					JSONArray goodsArray = jj.getJSONArray("goods_List");
					for (int k = 0, count2 = goodsArray.length(); k < count2; k++) {
						JSONObject jk = goodsArray.getJSONObject(k);
						// A fresh parser is used for each goods object. parseChecked throws
						// JsonDataException for an empty object, and that ends the whole cart
						// parse.
						GoodsListItemParser goodsParser = new GoodsListItemParser();
						OrderItem orderItem = (OrderItem) goodsParser.parseChecked(jk);
						shop.items.add(orderItem);
					}

				}
			}
			list.add(shop);
		}

		return list;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException, JSONException {
		return parseCart(json);
	}

}
