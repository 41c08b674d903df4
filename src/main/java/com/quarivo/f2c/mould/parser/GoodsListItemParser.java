/*
 * Builds an OrderItem from a goods list entry. It reads prices, counts, ids and image paths,
 * prefixing or resolving the paths against the image base URL. Nested "promotions" are parsed into
 * CouponRule objects, and a "goods_attr" object is parsed into ItemKey attributes. The two nested
 * parsers are fields created on first need and reused by later parse calls on the same instance.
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
 * The list-item variant of OrderGoodsParser, reading mostly snake_case keys.
 */
public class GoodsListItemParser extends JsonParser {
	/**
	 * Created lazily on the first entry that has promotions, then reused; the attribute parser
	 * below follows the same pattern.
	 */
	GoodsPromotionParser promotionParser;
	GoodsAttrParser attributeParser;

	protected OrderItem parse(final JSONObject json) throws JsonDataException,
			JSONException {
		final OrderItem item = new OrderItem();
		item.basePrice = json.optString("base_price");
		// The goods count may arrive under three spellings, checked in this order, with the first
		// present one winning; if none is present, goodsNum keeps its default.
		if (json.has("goods_num"))
			item.goodsNum = json.optString("goods_num");
		else if (json.has("goodsNum"))
			item.goodsNum = json.optString("goodsNum");
		else if (json.has("goods_number"))
			item.goodsNum = json.optString("goods_number");
		item.countryId = json.optString("country_id");
		item.img = json.optString("img");
		item.goodsSeriesImg = AppConfig.imageBaseUrl
				+ json.optString("goodsSeriesImg");

		// start promotions
		if (json.has("promotions")) {
			CouponRule coupon;
			if (promotionParser == null) {
				promotionParser = new GoodsPromotionParser();
			}
			JSONArray promotions = json.optJSONArray("promotions");
			int length = promotions.length();
			if (length > 0) {
				item.promotions = new ArrayList<CouponRule>();
				for (int i = 0; i < length; i++) {
					// Entries for which parseChecked returns null are skipped rather than added.
					coupon = (CouponRule) promotionParser
							.parseChecked((JSONObject) promotions.get(i));
					if (coupon != null) {
						item.promotions.add(coupon);
					}
				}
				// The first kept promotion's weight becomes the price as text, e.g. a weight of
				// 9.9 gives "9.9"; an explicit "promotion_price" read further down replaces it.
				item.promotionPrice = Double.toString(item.promotions.get(0)
						.getWeight());

			}
		}
		// end promotions

		item.brandId = json.optString("brand_id");
		item.categoryId = json.optString("category_id");
		item.brandName = json.optString("brand_name");
		item.seriesId = json.optString("series_id");
		item.isOverSeas = json.optString("is_over_seas");
		item.isOnSale = json.optString("is_on_sale");
		// Only overwrites when the key exists, so an item without it keeps the promotion-derived
		// price.
		if (json.has("promotion_price"))
			item.promotionPrice = json.optString("promotion_price");
		item.orderGoodsCommentStatus = json
				.optString("orderGoodsCommentStatus");

		item.id = json.optString("id");
		// The raw "goods_attr" value is kept as text here; when it is an object it is also parsed
		// into goodsAttrList below.
		item.goodsAttr = json.optString("goods_attr");
		item.price = json.optString("price");
		item.unitPrice = json.optString("unit_price");
		// Prefixed with plain concatenation, unlike img, which is resolved through
		// ApiRequestBuilder.
		item.imgKey = AppConfig.imageBaseUrl + json.optString("img_key");
		item.saleNum = json.optString("sale_num");
		item.inventory = json.optString("inventory");
		item.name = json.optString("name");
		item.freight = json.optString("freight");
		// A missing "create_time" makes optLong return 0, which is then formatted like any other
		// timestamp.
		item.createTime = FileUtils2.formatDateTimeCst(json
				.optLong("create_time"));

		item.commentNum = json.optString("commentNum");
		// -1 marks an absent delivery country, since optInt falls back to the given default.
		item.deliveryCountryId = json.optInt("deliveryCountryId", -1);

		// fix paths
		item.img = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl,
				item.img);
		// end fixing

		// start attributes
		if (json.optJSONObject("goods_attr") != null) {
			// Each value in the "goods_attr" object must itself be an object; it is parsed into an
			// ItemKey in key iteration order.
			JSONObject attr = json.optJSONObject("goods_attr");
			ArrayList<ItemKey> attributes = null;
			Iterator<String> keys = attr.keys();
			ItemKey attribute;
			JSONObject pair;
			if (attributeParser == null) {
				attributeParser = new GoodsAttrParser();
			}
			while (keys.hasNext()) {
				// The list is created only once a key is seen, so an empty "goods_attr" object
				// leaves goodsAttrList null rather than empty.
				if (attributes == null) {
					attributes = new ArrayList<ItemKey>();
				}
				// getJSONObject throws if an attribute value is not an object, which aborts the
				// whole item.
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
