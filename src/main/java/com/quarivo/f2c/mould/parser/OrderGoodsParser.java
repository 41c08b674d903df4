/*
 * Turns one goods entry of an order into an OrderItem. parse prefers snake_case keys for quantity,
 * accepts either a ready image path or a key plus suffix, and makes image paths absolute against
 * AppConfig.imageBaseUrl. It builds promotion rules through GoodsPromotionParser and attribute
 * items through GoodsAttrParser. OrderDetailInfoParser and OrderListItemParser each create a new
 * instance per order.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;
import java.util.Iterator;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.OrderItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses goods in camelCase with some snake_case fallbacks. The sub-parsers are created lazily and
 * then reused across calls.
 */
public class OrderGoodsParser extends JsonParser {

	/**
	 * Null until the first item carrying "promotions" is parsed on this instance.
	 */
	GoodsPromotionParser promotionParser;
	/**
	 * Null until the first item carrying an attribute object is parsed on this instance.
	 */
	GoodsAttrParser attributeParser;

	protected OrderItem parse(JSONObject json) throws JsonDataException,
			JSONException {
		OrderItem item = new OrderItem();
		item.basePrice = json.optString("basePrice");
		// The snake_case key wins when both keys are present.
		if (json.has("goods_num"))
			item.goodsNum = json.optString("goods_num");
		else if (json.has("goodsNum"))
			item.goodsNum = json.optString("goodsNum");
		item.countryId = json.optString("countryId");
		// The ready "img" value wins. Otherwise img is built from key and suffix; for example,
		// "abc" and "jpg" give "abc.jpg". With neither form present, img keeps its default before
		// resolveUrl below.
		if (json.has("img"))
			item.img = json.optString("img");
		else if (json.has("img_key") && json.has("img_suffix"))
			item.img = json.optString("img_key").concat(".")
					.concat(json.optString("img_suffix"));
		// The base is prefixed unconditionally, so a missing goodsSeriesImg yields the base URL
		// alone.
		item.goodsSeriesImg = AppConfig.imageBaseUrl
				+ json.optString("goodsSeriesImg");

		// start promotions
		if (json.has("promotions")) {
			CouponRule coupon;
			if (promotionParser == null) {
				promotionParser = new GoodsPromotionParser();
			}
			// "promotions" must be a JSON array; any other value leaves promotions null and
			// length() throws.
			JSONArray promotions = json.optJSONArray("promotions");
			int length = promotions.length();
			if (length > 0) {
				item.promotions = new ArrayList<CouponRule>();
				for (int i = 0; i < length; i++) {
					// Each element is cast to JSONObject, so every promotion must be an object.
					// Null results from parseChecked are skipped rather than added.
					coupon = (CouponRule) promotionParser
							.parseChecked((JSONObject) promotions.get(i));
					if (coupon != null) {
						item.promotions.add(coupon);
					}
				}
				// The first promotion's weight becomes the promotion price. This assumes at least
				// one coupon parsed as non-null.
				item.promotionPrice = Double.toString(item.promotions.get(0)
						.getWeight());

			}
		}
		// end promotions
		if (json.has("promotion_price")) {
			// A top-level promotion_price overrides the value taken from the first coupon, because
			// it is applied after the promotions block.
			item.promotionPrice = json.optString("promotion_price");
		}

		item.brandId = json.optString("brandId");
		item.categoryId = json.optString("categoryId");
		item.brandName = json.optString("brand_name");
		item.seriesId = json.optString("seriesId");
		item.isOverSeas = json.optString("is_over_seas");
		item.isOnSale = json.optString("isOnSale");

		item.orderGoodsCommentStatus = json
				.optString("orderGoodsCommentStatus");
		item.supportReturn = json.optInt("supportReturn");
		item.isOrNotAfterSale = json.optInt("isOrNotAfterSale");

		item.id = json.optString("id");
		// goodsAttr is stored as its raw string here, and is also parsed into goodsAttrList below.
		item.goodsAttr = json.optString("goodsAttr");
		// price is filled from "salePrice"; no key named "price" is read.
		item.price = json.optString("salePrice");
		item.unitPrice = json.optString("unit_price");
		// imgKey is prefixed even when img_key is absent, which gives the base URL alone.
		// OrderListItemParser uses this prefixed value as is.
		item.imgKey = AppConfig.imageBaseUrl + json.optString("img_key");
		item.saleNum = json.optString("saleNum");
		item.inventory = json.optString("inventory");
		item.name = json.optString("name");
		item.freight = json.optString("freight");
		item.createTime = FileUtils2.formatDateTimeCst(json
				.optLong("createTime"));
		item.commentNum = json.optString("commentNum");

		// deliveryCountryId prefers deliveryCountryId, then countryId. It is -1 when the chosen
		// key holds a non-numeric value, and keeps its default when neither key exists.
		if (json.has("deliveryCountryId"))
			item.deliveryCountryId = json.optInt("deliveryCountryId", -1);
		else if (json.has("countryId"))
			item.deliveryCountryId = json.optInt("countryId", -1);

		// fix paths
		item.img = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
				item.img);
		// end fixing

		// start attributes
		if (json.has("goodsAttr")) {
			// Attributes are an object keyed by arbitrary names, and each value must itself be an
			// object, otherwise getJSONObject throws. If goodsAttr is present but not an object,
			// attr is null and keys() throws.
			JSONObject attr = json.optJSONObject("goodsAttr");
			Iterator<String> keys = attr.keys();
			ArrayList<ItemKey> attributes = null;
			ItemKey attribute;
			JSONObject pair;
			if (attributeParser == null) {
				attributeParser = new GoodsAttrParser();
			}
			while (keys.hasNext()) {
				// goodsAttrList stays null, not empty, when the attribute object has no keys.
				if (attributes == null) {
					attributes = new ArrayList<ItemKey>();
				}
				pair = attr.getJSONObject(String.valueOf(keys.next()));
				// Attribute order follows the JSONObject key iteration.
				attribute = (ItemKey) attributeParser.parseChecked(pair);
				attributes.add(attribute);
			}
			item.goodsAttrList = attributes;
		} else if (json.optJSONObject("goods_attr") != null) {
			JSONObject attr = json.optJSONObject("goods_attr");
			Iterator<String> keys = attr.keys();
			ArrayList<ItemKey> attributes = null;
			ItemKey attribute;
			JSONObject pair;
			if (attributeParser == null) {
				attributeParser = new GoodsAttrParser();
			}
			while (keys.hasNext()) {
				if (attributes == null) {
					attributes = new ArrayList<ItemKey>();
				}
				pair = attr.getJSONObject(String.valueOf(keys.next()));
				attribute = (ItemKey) attributeParser.parseChecked(pair);
				attributes.add(attribute);
			}
			item.goodsAttrList = attributes;
		}
		// end attributes
		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parse(json);
	}
}
