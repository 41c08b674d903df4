/*
 * Maps one goods JSON object onto a GoodsDetail. Scalar fields are read with opt defaults, the
 * freight rules are sorted, and the image URL is built from "img" or from img_key and img_suffix.
 * Attribute ItemKeys are stamped with the SKU id, and promotions are turned into rules, a minimum
 * purchase level and a ";"-joined tip text. The attribute and promotion parsers are created on
 * first use and kept on the instance, and parseItem delegates to parseGoodsItem.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.common.IdComparator;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.CouponRule;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品对象列表Parse类
 */
public class GoodsItemParser extends JsonParser {

	GoodsAttrParser skuAttrParser;

	GoodsPromotionParser promotionParser;

	/**
	 * Returns null when freightList is missing or empty, or when it parses to an empty list.
	 * Otherwise the list is sorted with IdComparator.
	 */
	private ArrayList parseFreightList(JSONObject obj) throws JsonDataException {

		// "freightList":[{"region_id":"0","fee":"10.10","days":"1","ext1":"2","ext2":"3"}]
		String delivFeeRulesString = obj.optString("freightList");
		ArrayList delivRules = null;
		if (!TextUtils.isEmpty(delivFeeRulesString)) {
			DeliveryFeeParser parser = new DeliveryFeeParser();
			delivRules = parser.parseArrayField(delivFeeRulesString, "freightList");
			if (delivRules.size() > 0) {
				IdComparator dataComp = new IdComparator();
				Collections.sort(delivRules, dataComp);
			} else {
				// 空列表按null返回
				return null;
			}
		}

		return delivRules;

	}

	public GoodsDetail parseGoodsItem(JSONObject obj) throws JsonDataException, JSONException {

		// 内存对象
		GoodsDetail item = new GoodsDetail();

		int key = obj.optInt("is_over_seas");
		item.overseas = key;

		// 针对is_on_sale_spu的解析
		key = obj.optInt("is_on_sale_spu", 1);
		item.onSale = (key == 1 ? true : false);

		key = obj.optInt("is_on_sale");
		item.skuOnSale = (key == 1 ? true : false);

		item.currencyId = obj.optString("currency_id");
		item.spuCategoryId = obj.optString("category_id");
		item.inventory = obj.optInt("inventory");
		item.manufacturerId = obj.optString("manufacturer_id");
		item.saleCount = obj.optString("sale_num");

		item.commentCount = obj.optString("comment_num");

		item.skuGoodsId = obj.optString("id");

		item.spuName = obj.optString("name");

		item.countryId = obj.optInt("countryId");

		// "goodsNum" takes precedence when both spellings are present.
		if (obj.has("goodsNum")) {
			item.goodsCount = obj.optString("goodsNum");
		} else if (obj.has("goods_num")) {
			item.goodsCount = obj.optString("goods_num");
		}

		item.spuBrandName = obj.optString("brand_name");

		item.spuShopName = obj.optString("shop_name");

		item.spuShopId = obj.optString("shop_id");
		item.spuBrandId = obj.optString("brand_id");

		// A missing price, unit_price or base_price yields NaN, while promotion_price and freight
		// fall back to 0.
		item.skuPrice = obj.optDouble("price");
		item.unitPrice = obj.optDouble("unit_price");
		item.skuPromotionPrice = obj.optDouble("promotion_price", 0.D);

		item.basePrice = obj.optDouble("base_price");

		item.freightAmount = obj.optDouble("freight", 0.d);

		// 作为发货方式的类别
		item.spuFreightRules = parseFreightList(obj);// 注意，这个字段的值存在为空的情况
		item.identification = obj.optString("identification");
		item.spuAdvertisement = obj.optString("advertisement");

		// 优先使用“img”，格式为“key.suffix”，否则使用img_key和img_suffix
		if (obj.has("img")) {
			String imgId = obj.optString("img");
			boolean mark = false;
			if (!TextUtils.isEmpty(imgId)) {
				// The split is on a literal dot, and exactly two parts are needed: "abc.jpg" gives
				// key "abc" and suffix "jpg". "a.b.jpg" or a text with no dot falls back to
				// img_key and img_suffix when both exist.
				String keys[] = imgId.split("\\.");
				if (keys.length == 2) {
					item.skuImageUrl = ApiRequestBuilder.getFixedSizeImageUrl(keys[0], keys[1]);
					mark = true;
				}
			}

			if (!mark && obj.has("img_key") && obj.has("img_suffix")) {
				item.skuImageUrl = ApiRequestBuilder.getFixedSizeImageUrl(obj.optString("img_key"), obj.optString("img_suffix"));
			}

		} else if (obj.has("img_key") && obj.has("img_suffix")) {
			item.skuImageUrl = ApiRequestBuilder.getFixedSizeImageUrl(obj.optString("img_key"), obj.optString("img_suffix"));
		}

		if (obj.has("goods_attr")) {

			// optJSONObject returns null when the field is an array such as "[]", and that leaves
			// skuAttributes null.
			JSONObject temp = obj.optJSONObject("goods_attr");

			ArrayList<ItemKey> attrList = null;

			String attrId;
			if (temp != null) {

				Iterator<String> it = temp.keys();// 无属性商品可能返回“[]”

				if (skuAttrParser == null) {
					skuAttrParser = new GoodsAttrParser();
				}

				while (it.hasNext()) {

					// The list is created only when there is at least one key, so "{}" also leaves
					// skuAttributes null.
					if (attrList == null) {
						attrList = new ArrayList<ItemKey>();
					}

					attrId = String.valueOf(it.next());// 207,208,209
					JSONObject o2 = temp.getJSONObject(attrId);

					// 从解析端就保证单个值的属性
					ItemKey skuItemKey = (ItemKey) this.skuAttrParser.parseChecked(o2);

					// Each attribute's count is the SKU id parsed as an int. A missing or
					// non-numeric "id" throws NumberFormatException out of parseGoodsItem.
					skuItemKey.count = Integer.parseInt(item.skuGoodsId);

					attrList.add(skuItemKey);
				}
			}

			item.skuAttributes = attrList;
		}

		if (obj.has("promotions")) {
			if (promotionParser == null) {
				promotionParser = new GoodsPromotionParser();
			}
			// "[{"id":"66","category_id":"41","type":"3","condition":"1","activity":"00","time_start":"2015/5/1 20:00:00","time_end":"2015/5/5 20:00:00","status":"1"
			// ,"is_delete":"0"},{"id":"66","category_id":"41","type":"3","condition":"1","activity":"00","time_start":"2015/5/1 20:00:00","time_end":"2015/5/5 20:00:00"
			// ,"status":"1","is_delete":"0"}]
			JSONArray jsonArr = obj.optJSONArray("promotions");
			int actLength = jsonArr.length();
			if (actLength > 0) {
				StringBuffer actTypeTips = new StringBuffer();

				String actTypeValue = "";
				item.promotionRules = new ArrayList<CouponRule>();

				for (int i = 0; i < actLength; i++) {

					CouponRule item2 = (CouponRule) promotionParser.parseChecked((JSONObject) jsonArr.get(i));

					if (item2 != null) {
						item.promotionRules.add(item2);

						// Only promotions with getQuantity() == 2 add to the tip string and to the minimum
						// purchase level.
						if (item2.getQuantity() == 2) {

							int actLevel = item2.getLevel();
							// Keeps the smallest positive level. For levels 5 and then 2, purchaseLimit
							// ends at 2. A later 0 replaces purchaseLimit only while it is still 0.
							if (actLevel > 0 && actLevel < item.purchaseLimit) {
								item.purchaseLimit = actLevel;
							} else if (item.purchaseLimit == 0) {
								item.purchaseLimit = actLevel;
							}

							// 1=折扣、2=直降、3=满减、4=每满减
							switch (item2.getKind()) {
							case 1:
								actTypeValue = String.format("%s折", item2.getDiscount());
								break;
							case 2:
								actTypeValue = String.format("直降%s元", item2.getLength());
								break;
							case 3:
								// 如 满79.0元减5元
								actTypeValue = String.format("满%s元减%s元", item2.getVolume(), item2.getLength());
								break;
							case 4:
								// 如 每满80.0元减80.0元
								actTypeValue = String.format("每满%s元减%s元", item2.getVolume(), item2.getLength());
								break;
							default:
								break;
							}

							actTypeTips.append(actTypeValue).append(";");

						}

					}
				}

				// 注意，最右端会出现一个";"，需要去掉
				if (actTypeTips.length() > 0) {
					actTypeTips.deleteCharAt(actTypeTips.length() - 1);
				}
				item.promoText = actTypeTips.toString();

			}
		}
		return item;
	}

	@Override
	public Entity parseItem(JSONObject object) throws JsonDataException, JSONException {
		return parseGoodsItem(object);
	}

}
