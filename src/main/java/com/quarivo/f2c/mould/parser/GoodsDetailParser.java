/*
 * Builds a GoodsSeries from a goods-detail response. parseGoodsDetail first reads returndata.data:
 * the spuImg images, then the SpuInfo fields and promotions, then the spuAttribute values, which
 * it stores in attrValues. It then reads returndata.extArr into specParams and passes attrArr and
 * priceArr to buildSkusFromPair. That method sends price-only or attribute-only maps to buildSkus,
 * and pairs the two maps itself when both are present. Every SKU builder copies the SPU fields
 * already set on data onto each GoodsDetail and looks up attribute ids in attrValues, so the
 * SpuInfo parsing must run before the SKU step in the same call.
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
import com.quarivo.f2c.mould.types.OrderBase;
import com.quarivo.f2c.mould.types.GoodsSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the goodsDetail response into an GoodsSeries that carries SPU data plus one GoodsDetail
 * per SKU in data.skuList. The instance keeps state between calls in attrValues and in lazily
 * created sub-parsers, so it should not be shared across threads.
 */
public class GoodsDetailParser extends JsonParser {

	/**
	 * Maps a trimmed attribute-value id (the ItemKey's goodsId) to the ItemKey parsed from
	 * spuAttribute.goods_attr; the ItemKey's shopId holds the name of its attribute group. It is
	 * created on first use, cleared at the start of each returndata parse, and read by both SKU
	 * builders.
	 */
	HashMap attrValues;

	/**
	 * 此方法用于映射“保税库存”和“直邮库存”类型的商品sku <br>
	 * 对应规则为“[88]=>{"inventory":"11","min_purchase":"1","promotion_price":"1548.00","price":"1998.00"}”
	 */
	private void buildSkus(GoodsSeries data, JSONObject skuMap, int skuType) {

		// data.skuList is always assigned this list, even when the loop stops early through an
		// exception, so callers see a list that may be partial or empty, never null, for any
		// skuType.
		ArrayList<GoodsDetail> goodsItemList = new ArrayList<GoodsDetail>();

		// The catch below takes any Exception, such as a NullPointerException when a price value
		// is not an object or a NumberFormatException from a non-numeric key, and the loop ends at
		// that SKU.
		try {

			int len = skuMap.length();
			// An empty map returns before data.skuList is set, so data.skuList keeps whatever it held
			// before, which is null on a fresh GoodsSeries.
			if (len == 0) {
				return;
			}

			// skuList follows the order in which skuMap's keys are iterated.
			Iterator<String> it = skuMap.keys();

			// skuType 1 expects each value to be an object with price, inventory and
			// promotion_price; skuType 2 expects each value to be a text of bracketed attribute
			// ids; any other value builds nothing, but the empty list is still assigned.
			switch (skuType) {
			case 1:
				// “保税库存”和“直邮库存”
				GoodsDetail item1;
				String goodsItemKey1;
				int inventory1;
				while (it.hasNext()) {

					// The key is the SKU's goods id and is stored as skuGoodsId.
					goodsItemKey1 = String.valueOf(it.next());

					// 注意，这里复用GoodsDetail兼容“保税库存”和“直邮库存”两块的功能
					item1 = new GoodsDetail();

					// 以下是SPU信息
					item1.spuFreightRules = data.freightRules;
					item1.spuAdvertisement = data.spuAdvertisement;
					item1.spuBrandId = data.brandId;
					item1.spuBrandName = data.brandName;
					item1.spuShopName = data.shopName;
					item1.spuShopId = data.shopId;
					item1.overseas = 0;
					// Both sale flags come only from the SPU's goodsStatus; parseGoodsDetail
					// changes a status of 4 to 0 afterward only when no SKU was built.
					item1.onSale = data.goodsStatus == 4;
					item1.skuOnSale = data.goodsStatus == 4;
					item1.spuCategoryId = data.categoryId;
					item1.spuName = data.spuName;

					// 以下是个性化信息
					item1.skuGoodsId = goodsItemKey1;

					// optJSONObject gives null for a non-object value, and the next line then
					// throws into the catch.
					JSONObject skuInfo = skuMap.optJSONObject(goodsItemKey1);
					// A missing "price" or "promotion_price" yields NaN from optDouble, and a
					// missing "inventory" yields 0.
					item1.skuPrice = skuInfo.optDouble("price");
					item1.inventory = skuInfo.optInt("inventory");
					item1.skuPromotionPrice = skuInfo.optDouble("promotion_price");

					// 按促销类型复制团购、秒杀或普通活动信息
					if (data.promotionType == 3) {
						item1.activityPrice = data.activityPrice;
						item1.grouponStock = data.grouponStock;
						item1.promotionRules = data.grouponRules;
					} else if (data.promotionType == 4) {
						item1.activityPrice = data.activityPrice;
						item1.promotionRules = data.secondKillRules;
					} else {
						item1.promotionRules = data.promotionRules;
						item1.promoText = data.promoText;
					}

					// data.promotionLimit holds the last promotion's getLevel(), and it only overrides the
					// item's default when it is positive.
					int minPurchase = data.promotionLimit;
					if (minPurchase > 0) {
						item1.purchaseLimit = minPurchase;
					}

					goodsItemList.add(item1);
				}
				break;
			case 2:
				// “传统商品库存”
				String goodsItemKey2, origGoodsAttrValue;
				GoodsDetail item2;
				while (it.hasNext()) {
					goodsItemKey2 = String.valueOf(it.next());

					// optString returns "" for a missing or empty value, and the attribute step
					// below is then skipped, leaving skuAttributes null.
					origGoodsAttrValue = skuMap.optString(goodsItemKey2);

					item2 = new GoodsDetail();
					item2.skuGoodsId = goodsItemKey2;

					if (!TextUtils.isEmpty(origGoodsAttrValue) && origGoodsAttrValue.startsWith("[")) {
						// 此处原始值为“[201,213]”
						origGoodsAttrValue = origGoodsAttrValue.substring(1, origGoodsAttrValue.length() - 1);

						if (!TextUtils.isEmpty(origGoodsAttrValue)) {
							if (!TextUtils.isEmpty(origGoodsAttrValue.trim())) {
								// Ids are trimmed only at lookup, so "201, 213" splits into "201"
								// and " 213", and both still match attrValues.
								String goodsAttrValues[] = origGoodsAttrValue.trim().split(",");

								if (goodsAttrValues != null && goodsAttrValues.length > 0) {
									ArrayList<ItemKey> attrItems = new ArrayList<ItemKey>(goodsAttrValues.length);
									for (String goodsAttrValueId : goodsAttrValues) {
										// As in the Hong Kong branch, ids missing from attrValues
										// are skipped, and each SKU gets its own copy of the
										// ItemKey so its count holds that SKU's goods id.
										ItemKey attrItem = (ItemKey) attrValues.get(goodsAttrValueId.trim());
										if (attrItem != null) {
											attrItems.add(attrItems.size(), attrItem.copy());

											// The JSON key is the goods id and has to be numeric. For
											// example, "121" sets count to 121, while a non-numeric key
											// throws NumberFormatException.
											attrItems.get(attrItems.size() - 1).count = Integer.parseInt(goodsItemKey2);
										}
									}

									// This is assigned even when no id matched, which gives an
									// empty list rather than null.
									item2.skuAttributes = attrItems;
								}
							}
						}
					}

					// 以下信息是SPU信息
					item2.spuFreightRules = data.freightRules;
					item2.spuAdvertisement = data.spuAdvertisement;
					item2.spuBrandId = data.brandId;
					item2.spuBrandName = data.brandName;
					item2.spuShopName = data.shopName;
					item2.spuShopId = data.shopId;
					item2.overseas = 0;
					item2.onSale = data.goodsStatus == 4;
					item2.skuOnSale = data.goodsStatus == 4;
					item2.spuCategoryId = data.categoryId;
					item2.spuName = data.spuName;

					// 以下是个性化信息
					if (data.promotionType == 3) {
						item2.activityPrice = data.activityPrice;
						item2.grouponStock = data.grouponStock;
						item2.promotionRules = data.grouponRules;
					} else if (data.promotionType == 4) {
						item2.activityPrice = data.activityPrice;
						item2.promotionRules = data.secondKillRules;
					} else {
						item2.promotionRules = data.promotionRules;
						item2.promoText = data.promoText;
					}

					// Same minimum-purchase rule as in the first case: a level of 0 or less leaves
					// purchaseLimit at the GoodsDetail default.
					int minPurchase = data.promotionLimit;
					if (minPurchase > 0) {
						item2.purchaseLimit = minPurchase;
					}

					goodsItemList.add(item2);
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		data.skuList = goodsItemList;
	}

	/**
	 * 此方法用于映射“香港库存”类型的商品sku
	 */
	private void buildSkusFromPair(GoodsSeries data, JSONObject attrMap, JSONObject priceMap) {

		// “保税仓”或者“直邮商品”类型的goods_Id的规则是如此的：
		// {
		// "121":"[88]",
		// "122":"[89]"
		// }。其中121和122是goods_id;“[88]”和“[89]”是属性属性ID（源于goods_attr中的goods_attr_id）。

		if (attrMap == null) {
			// 是“保税仓”类型
			this.buildSkus(data, priceMap, 1);
		} else if (priceMap == null) {
			// 是“直邮商品”类型
			this.buildSkus(data, attrMap, 2);
		} else {
			// 是“香港商品”类型

			ArrayList<GoodsDetail> goodsItemList = new ArrayList<GoodsDetail>();

			// For each priceMap key, this branch searches the attrMap entries for the same goods
			// id and builds an item only on a match. Price keys without an attribute entry produce
			// no SKU, and attribute keys without a price entry are ignored.
			try {

				// If either map is empty, the method returns before data.skuList is assigned.
				int attrMapLength = attrMap.length();
				int priceLength = priceMap.length();
				if (attrMapLength == 0 || priceLength == 0) {
					// Unlike the single-map paths, which assign an empty list on failure, this
					// return leaves data.skuList untouched.
					return;
				}

				Iterator<String> attrIt = attrMap.keys();
				Iterator priceIt = priceMap.keys();
				String attrId_1;

				// map0 holds one single-entry HashMap per attrMap key, in attrMap's key order, so
				// each price key is matched by a linear scan over all of them.
				List map0 = new ArrayList();

				while (attrIt.hasNext()) {
					HashMap<String, String> map1 = new HashMap<String, String>();

					attrId_1 = String.valueOf(attrIt.next());

					map1.put(attrId_1, attrMap.optString(attrId_1));

					map0.add(map1);
				}

				// 到此，已手动拼接两个对应字段

				String parentAttrId, parentAttrId_origValue;

				GoodsDetail item;

				while (priceIt.hasNext()) {

					// Because attrMap keys are unique, each price key matches at most one entry
					// and yields at most one item.
					parentAttrId = String.valueOf(priceIt.next());

					Iterator reduceIt0;
					String childId = "", childValue = "";
					ArrayList<HashMap> ll0 = (ArrayList<HashMap>) map0;
					for (HashMap reduceMap0 : ll0) {

						reduceIt0 = reduceMap0.entrySet().iterator();
						// Each map in map0 has exactly one entry, so this loop sets childId and
						// childValue to that entry's key and value.
						while (reduceIt0.hasNext()) {
							Map.Entry entry = (Map.Entry) reduceIt0.next();
							childId = (String) entry.getKey();
							childValue = (String) entry.getValue();
						}

						if (childId.equals(parentAttrId)) {
							parentAttrId_origValue = childValue;
							item = new GoodsDetail();
							item.skuGoodsId = parentAttrId;

							// An empty attribute value, or one that does not start with "[",
							// leaves skuAttributes null for this SKU.
							if (!TextUtils.isEmpty(parentAttrId_origValue)) {

								if (parentAttrId_origValue.startsWith("[")) {

									// 此处原始值为“[201,213]”
									parentAttrId_origValue = parentAttrId_origValue.substring(1, parentAttrId_origValue.length() - 1);

									if (!TextUtils.isEmpty(parentAttrId_origValue)) {
										if (!TextUtils.isEmpty(parentAttrId_origValue.trim())) {
											String goodsAttrValues[] = parentAttrId_origValue.trim().split(",");

											if (goodsAttrValues != null && goodsAttrValues.length > 0) {
												// 再次赋值一个新对象，目的是避免出现对象引用
												ArrayList<ItemKey> goodsAttrValueItems = new ArrayList<ItemKey>();

												for (String goodsAttrValueId : goodsAttrValues) {

													if (((ItemKey) this.attrValues.get(goodsAttrValueId.trim())) != null) {

														goodsAttrValueItems.add(goodsAttrValueItems.size(), ((ItemKey) this.attrValues.get(goodsAttrValueId.trim())).copy());

														// The price key is parsed as the count, so "121"
														// gives 121. A non-numeric key throws into the
														// catch, and items built before it are kept.
														goodsAttrValueItems.get(goodsAttrValueItems.size() - 1).count = Integer.parseInt(parentAttrId);
													}
												}

												item.skuAttributes = goodsAttrValueItems;
											}
										}
									}
								}

							}

							// 以下信息是SPU信息
							item.spuFreightRules = data.freightRules;
							item.spuAdvertisement = data.spuAdvertisement;
							item.spuBrandId = data.brandId;
							item.spuBrandName = data.brandName;
							item.spuShopName = data.shopName;
							item.spuShopId = data.shopId;
							item.overseas = 0;
							item.onSale = data.goodsStatus == 4;
							item.skuOnSale = data.goodsStatus == 4;
							item.spuCategoryId = data.categoryId;
							item.spuName = data.spuName;

							// 以下是个性化信息
							JSONObject sku2 = priceMap.optJSONObject(parentAttrId);
							item.skuPrice = sku2.optDouble("price");
							item.inventory = sku2.optInt("inventory");
							item.skuPromotionPrice = sku2.optDouble("promotion_price");

							if (data.promotionType == 3) {
								item.activityPrice = data.activityPrice;
								item.grouponStock = data.grouponStock;
								item.promotionRules = data.grouponRules;
							} else if (data.promotionType == 4) {
								item.activityPrice = data.activityPrice;
								item.promotionRules = data.secondKillRules;
							} else {
								item.promotionRules = data.promotionRules;
								item.promoText = data.promoText;
							}

							// As in buildSkus, the promotion level replaces purchaseLimit only
							// when it is positive.
							int minPurchase = data.promotionLimit;
							if (minPurchase > 0) {
								item.purchaseLimit = minPurchase;
							}

							goodsItemList.add(item);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This is reached after a caught exception too, so the list may hold only the SKUs
			// matched before the failure.
			data.skuList = goodsItemList;
		}
	}

	/**
	 * 转换extMap。
	 */
	private HashMap parseExtMap(JSONObject map) {
		// Each top-level entry contributes one pair: its "name" becomes the key, and the value is
		// the last value iterated in its "values" object. For example,
		// {"5":{"name":"Origin","values":{"1":"A","2":"B"}}} maps "Origin" to whichever of "A" and
		// "B" comes last. Entries with the same name overwrite earlier ones.
		HashMap<String, String> extMap = null;
		try {
			extMap = new HashMap<String, String>();

			String origKey, origValue;
			JSONObject extTempMap;

			if (map.length() != 0) {
				Iterator<String> it = map.keys();

				while (it.hasNext()) {
					// 第一层数据
					origKey = String.valueOf(it.next());

					extTempMap = map.optJSONObject(origKey);

					// A missing "name" or "values" throws JSONException, which is caught below,
					// and the map is returned with the entries added so far.
					origKey = extTempMap.getString("name");

					// 第二部分的数据

					extTempMap = extTempMap.getJSONObject("values");
					if (extTempMap != null) {

						Iterator<String> it2 = extTempMap.keys();

						origValue = "";
						String tempValue = "", actValue = "";
						// Only the last iterated value survives; earlier values in the same
						// "values" object are overwritten.
						while (it2.hasNext()) {
							tempValue = String.valueOf(it2.next());
							actValue = extTempMap.optString(tempValue);
							origValue = actValue;
						}

						extMap.put(origKey, origValue);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return extMap;

	}

	/**
	 * 转换配送优惠列表
	 */
	private ArrayList parseFreightList(JSONObject obj) throws JsonDataException {

		// "freightList":[{"region_id":"0","fee":"10.10","days":"1","ext1":"2","ext2":"3"}]}}
		String key = "freightList";
		// Returns null when freightList is missing or empty, or when it parses to an empty list.
		// Otherwise the list is sorted with IdComparator.
		ArrayList delivRules = null;
		String origValue = obj.optString(key);
		if (!TextUtils.isEmpty(origValue)) {
			DeliveryFeeParser parser = new DeliveryFeeParser();
			delivRules = parser.parseArrayField(origValue, key);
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

	/**
	 * 此处用于兼容处理goodsDetail接口的返回值。
	 */
	public OrderBase parseGoodsDetail(JSONObject jobj) throws JsonDataException, JSONException {

		String key;

		// A new GoodsSeries is built on every call; the only state carried between calls is
		// attrValues and the sub-parsers.
		GoodsSeries data = new GoodsSeries();
		JSONObject objData = null;

		// Without "returndata" nothing is parsed, and the method returns an GoodsSeries with
		// default fields.
		if (jobj.has("returndata")) {

			JSONObject objReturnData = jobj.optJSONObject("returndata");

			// 开始解析data(就是详细的实体)
			key = "data";
			if (objReturnData.has(key)) {
				// The value is read as text and parsed again into its own JSONObject; an empty
				// text leaves objData null, and every data-based section below is skipped.
				String origValue = objReturnData.getString(key);
				if (!TextUtils.isEmpty(origValue)) {
					objData = new JSONObject(origValue);
				}
			}

			// 解析spuImg
			key = "spuImg";
			if (objData != null && objData.has(key)) {
				String origValue = objData.getString(key);
				if (!TextUtils.isEmpty(origValue)) {

					JSONArray datas = new JSONArray(origValue);

					if (datas != null) {
						SnakeImageParser imgParser = new SnakeImageParser();
						data.spuImages = imgParser.parseList(datas);
					}
				}
			}

			// 接下来解析SpuInfo
			key = "SpuInfo";

			JSONObject objSpuInfo = null;

			// attrValues is cleared before SpuInfo is read, so the SKU builders later in this call
			// cannot pick up attribute ids from an earlier response.
			if (attrValues == null) {
				attrValues = new HashMap();
			}

			attrValues.clear();

			if (objData != null && objData.has(key)) {
				String origValue = objData.getString(key);
				if (!TextUtils.isEmpty(origValue)) {
					objSpuInfo = new JSONObject(origValue);
				}
			}

			if (objSpuInfo != null) {

				data.sendGoodsCountry = objSpuInfo.optString("send_goods_country");
				data.shopId = objSpuInfo.optString("shop_id");
				// This is null when the SPU has no freight list, and the null is passed on to
				// every SKU's spuFreightRules.
				data.freightRules = parseFreightList(objSpuInfo);
				data.spuAdvertisement = objSpuInfo.optString("advertisement");
				data.brandName = objSpuInfo.optString("brandName");
				data.shopName = objSpuInfo.optString("shop_name");
				// 如果goodsStatus==4时，说明当前的SPU有可能是直邮或者保税的。但是还要得到objSkus是否（为空对象）来进行判断
				data.goodsStatus = objSpuInfo.optInt("goods_status");
				data.categoryId = objSpuInfo.optString("category_id");
				data.returnable = objSpuInfo.optInt("isReturn");
				data.bondedId = objSpuInfo.optInt("bondedId");
				data.bondedLimit = objSpuInfo.optInt("bondedLimit");
				data.sendGoodsCountryId = objSpuInfo.optInt("send_goods_countryid");
				// Any country id other than 10, 30 or 31 sets otherSendCountry to 1. For those three ids,
				// it keeps its default.
				if (data.sendGoodsCountryId != 10 && data.sendGoodsCountryId != 30 && data.sendGoodsCountryId != 31) {
					data.otherSendCountry = 1;
				}
				data.spuName = objSpuInfo.optString("name");

				if (objSpuInfo.has("priceRegion")) {
					String priceRegion = objSpuInfo.getString("priceRegion");
					// The literal text "null" is treated like an absent region, and minPrice and
					// maxPrice keep their defaults. A present region that lacks either key gives
					// 0.0.
					if (!TextUtils.isEmpty(priceRegion) && !priceRegion.equals("null")) {
						JSONObject objPriceRegion = new JSONObject(priceRegion);
						data.minPrice = objPriceRegion.optDouble("min_promotion_price", 0.0);
						data.maxPrice = objPriceRegion.optDouble("max_promotion_price", 0.0);
					}
				}

				if (objSpuInfo.has("promotions")) {
					// The promotion parser is created on first need and reused on later calls.
					if (promotionParser == null) {
						promotionParser = new GoodsPromotionParser();
					}
					String promotions = objSpuInfo.getString("promotions");
					if (!TextUtils.isEmpty(promotions) && !promotions.equals("null")) {
						JSONArray jsonArr = objSpuInfo.optJSONArray("promotions");
						int actLength = jsonArr.length();
						if (actLength > 0) {
							StringBuffer actTypeTips = new StringBuffer();

							// "{"id":"66","category_id":"41","type":"3","condition":"1","activity":"00","time_start":"2015/5/1 20:00:00","time_end":"2015/5/5 20:00:00","status":"1","is_delete":"0"}"
							data.promotionRules = new ArrayList<CouponRule>();

							String actTypeValue = "";

							// Each non-null promotion overwrites promotionLimit, so levels 3 and
							// then 1 leave 1. A later type 3 or 4 promotion also overwrites
							// promotionType, so the last one decides which rules the SKUs receive.
							for (int i = 0; i < actLength; i++) {

								CouponRule item = (CouponRule) promotionParser.parseChecked((JSONObject) jsonArr.get(i));

								if (item != null) {
									data.promotionRules.add(item);
									data.promotionLimit = item.getLevel();
									// actTypeValue carries over between iterations, so a promotion
									// whose type and kind set no text appends the previous text
									// again, or an empty segment if nothing came before.
									if (item.getType() == 1) {
										if (item.getKind() == 1) {
											actTypeValue = String.format("%s折", item.getDiscount());
										} else if (item.getKind() == 2) {
											actTypeValue = String.format("直降%s元", item.getLength());
										}
									} else if (item.getType() == 2) {
										if (item.getKind() == 3) {
											actTypeValue = String.format("满%s元减%s元", item.getVolume(), item.getLength());
										}
									} else if (item.getType() == 3) {
										// 团购
										data.promotionType = 3;

										JSONObject objGroupon = null;
										key = "groupon";
										// The groupon block is read again each time a type-3
										// promotion appears, and grouponRules is replaced each
										// time.
										if (objSpuInfo.has(key)) {
											String origValue = objSpuInfo.getString(key);
											if (!TextUtils.isEmpty(origValue)) {
												// 直接得到"groupon"的JO对象
												objGroupon = new JSONObject(origValue);
											}
										}

										if (objGroupon != null) {
											// 解析“grouponInfo”
											key = "grouponInfo";
											if (objGroupon.has(key)) {
												JSONArray jsonArrGroupon = objGroupon.optJSONArray(key);

												if (jsonArrGroupon != null && jsonArrGroupon.length() > 0) {

													if (grouponParser == null) {
														grouponParser = new PromotionParser();
													}

													// Only the first grouponInfo entry is used. grouponStock is set
													// only when the stock is positive.
													CouponRule grouponInfo = (CouponRule) grouponParser.parseChecked(jsonArrGroupon.getJSONObject(0));
													data.grouponRules = new ArrayList<CouponRule>(); // 先new对象再逐一add
													data.grouponRules.add(grouponInfo);

													if (data.grouponRules.size() > 0) {
														// activityPrice takes the first groupon rule's
														// getWeight(), and the stock comes from its
														// getFlag().
														data.activityPrice = data.grouponRules.get(0).getWeight();

														int groupStockNum = data.grouponRules.get(0).getFlag();

														if (groupStockNum > 0) {
															data.grouponStock = groupStockNum;
														}
													}
												}
											}
										}
									} else if (item.getType() == 4) {
										// 秒杀
										data.promotionType = 4;

										JSONObject objSecondKill = null;
										if (objSpuInfo.has("secondKill")) {
											String secondKillStr = objSpuInfo.getString("secondKill");

											if (!TextUtils.isEmpty(secondKillStr)) {
												objSecondKill = new JSONObject(secondKillStr);
											}
										}

										// 开始解析秒杀促销数据
										if (objSecondKill != null) {
											if (secondKillParser == null) {
												secondKillParser = new SecondKillParser();
											}
											// "{"id":"175","category_id":0,"type":"4","title":"秒杀优惠","description":"送东西","condition":"3.00","activity":"秒杀","time_start":"1449216000","time_end":"2016/9/14 20:00:00","status":"1","is_delete":"0","actTypeTitle":"秒杀：","ext":{"full_gift":[],"re_gift":[],"part_num":[],"have_coupon":"0","goods_num":"1","goods_id":"3737","inventory":"10","price":"98.00"},"actPrice":"98.00"}");
											CouponRule curCouponRule = (CouponRule) secondKillParser.parseChecked(objSecondKill);
											// secondKillRules always holds the single rule parsed
											// from secondKill, and activityPrice takes its
											// getWeight().
											data.secondKillRules = new ArrayList<CouponRule>(); // 先new对象再逐一add

											data.secondKillRules.add(curCouponRule);
											if (data.secondKillRules.size() > 0) {
												data.activityPrice = data.secondKillRules.get(0).getWeight();
											}
										}
									}

									// A separator is appended for every non-null promotion,
									// including groupon and second-kill ones.
									actTypeTips.append(actTypeValue).append(";");
								}
							}

							// 注意，最右端会出现一个";"，需要去掉
							actTypeTips.deleteCharAt(actTypeTips.length() - 1);
							data.promoText = actTypeTips.toString();
						}
					}
				}

				// "spuAttribute":"{"id":"88","category_id":"77","brand_id":"16","goods_attr":[{"id":"77","name":"颜色","values":[{"id":"201","value":"咖啡色","img_id":"0"},{"id":"195","value":"深咖啡","img_id":"0"},{"id":"196","value":"纯白色","img_id":"0"},{"id":"203","value":"百搭基本白","img_id":"0"},{"id":"214","value":"水洗淡蓝","img_id":"0"},{"id":"204","value":"纯黑色","img_id":"0"},{"id":"327","value":"红色","img_id":"0"}]},{"id":"78","name":"尺码","values":[{"id":"218","value":"25cm","img_id":"0"},{"id":"219","value":"27cm","img_id":"0"},{"id":"220","value":"29cm","img_id":"0"},{"id":"221","value":"31cm","img_id":"0"},{"id":"222","value":"33cm","img_id":"0"}]}]}"
				JSONObject objSpuAttribute = null;
				key = "spuAttribute";
				if (objSpuInfo.has(key)) {
					String origSpuAttributeValue = objSpuInfo.getString(key);
					if (!TextUtils.isEmpty(origSpuAttributeValue)) {
						objSpuAttribute = new JSONObject(origSpuAttributeValue);
					}
				}

				if (objSpuAttribute != null) {
					// 第一步，解析第一级别的数据
					// 接下来是解析第二步，解析第二级别的属性数据
					if (attrParser == null) {
						attrParser = new GoodsAttrImgParser();
					}
					// brandId is set only here, so without spuAttribute every SKU's spuBrandId
					// stays unset.
					data.brandId = objSpuAttribute.optString("brand_id");
					data.spuId = objSpuAttribute.optString("id");

					JSONArray goodsAttrArr = objSpuAttribute.optJSONArray("goods_attr");

					int len = goodsAttrArr.length();

					JSONObject objGoodsAttr;
					JSONArray objValuesArr;
					String goodsAttrId;
					ItemKey tempItem;
					String goodsAttrName;
					// Each value in each attribute group becomes an ItemKey in attrValues, keyed
					// by its trimmed id. For example, value "201" in a group named "Color" is
					// stored at "201" with shopId "Color". A value id repeated in a later group
					// replaces the earlier entry.
					for (int i = 0; i < len; i++) {
						objGoodsAttr = (JSONObject) goodsAttrArr.get(i);
						if (objGoodsAttr.length() > 0) {
							goodsAttrName = objGoodsAttr.optString("name");
							objValuesArr = objGoodsAttr.optJSONArray("values");

							if (objValuesArr.length() != 0) {
								for (int j = 0; j < (objValuesArr.length()); j++) {

									tempItem = (ItemKey) this.attrParser.parseChecked((JSONObject) objValuesArr.get(j));
									tempItem.shopId = goodsAttrName;

									goodsAttrId = tempItem.goodsId.trim();
									this.attrValues.put(goodsAttrId, tempItem);
								}
							}
						}
					}
				}
			}

			// "extArr":{}
			key = "extArr";

			JSONObject objGoodsRelativeParams = null;
			// extArr is read from returndata, not from data, and becomes specParams through
			// parseExtMap.
			if (objReturnData.has(key)) {
				String origValue = objReturnData.getString(key);
				if (!TextUtils.isEmpty(origValue)) {
					objGoodsRelativeParams = new JSONObject(origValue);
					if (objGoodsRelativeParams != null) {
						data.specParams = parseExtMap(objGoodsRelativeParams);
					}
				}
			}

			// 接下来拼接规格项
			String attrArr, priceArr;

			// SKUs are built only when both keys are present and non-empty. The text "null" turns
			// one side into a null map, which buildSkusFromPair treats as the single-map case. If
			// both sides are "null", no SKU is built.
			if (objReturnData.has("attrArr") && objReturnData.has("priceArr")) {
				// 是“保税仓库存”、“直邮商品”和“香港商品”其中的任何一种类型的！
				attrArr = objReturnData.getString("attrArr");
				priceArr = objReturnData.getString("priceArr");

				if (!TextUtils.isEmpty(attrArr) && !TextUtils.isEmpty(priceArr)) {

					JSONObject objAttr = null, objPrice = null;

					if (attrArr != null && !attrArr.equals("null")) {
						objAttr = new JSONObject(attrArr);
					}

					if (priceArr != null && !priceArr.equals("null")) {
						objPrice = new JSONObject(priceArr);
					}

					if (objAttr != null || objPrice != null) {
						buildSkusFromPair(data, objAttr, objPrice);
					}
				}
			}
		}

		// A series that ends with no SKUs cannot keep status 4. For example, status 4 with an
		// empty priceArr map leaves skuList null, and goodsStatus becomes 0.
		if (data.skuList == null || data.skuList.size() <= 0) {
			if (data.goodsStatus == 4) {
				data.goodsStatus = 0;
			}
		}

		return data;
	}

	/**
	 * The sub-parser fields below are created on first use inside parseGoodsDetail and reused on
	 * later calls of the same instance.
	 */
	GoodsAttrImgParser attrParser;

	GoodsPromotionParser promotionParser;

	PromotionParser grouponParser;

	SecondKillParser secondKillParser;

	/**
	 * The GoodsSeries built by parseGoodsDetail is returned as an Entity.
	 */
	@Override
	public Entity parseItem(JSONObject object) throws JsonDataException, JSONException {
		return parseGoodsDetail(object);
	}
}
