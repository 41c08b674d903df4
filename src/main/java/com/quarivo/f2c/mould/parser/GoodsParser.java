/*
 * Series-level keys are read first, so the per-goods pass can then overwrite volume (the base
 * price) and channel (the currency id) with the default goods' price and image. One
 * GoodsItemParser is created on first use and kept in detailParser for later calls on the same
 * instance.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.GoodsSeries;

/**
 * Builds an GoodsSeries from a series record, then fills its goods list from the keyed "goodsObj"
 * map and copies the default goods' fields back onto the result.
 */
public class GoodsParser extends JsonParser {
	GoodsItemParser detailParser;

	public GoodsSeries parseGoods(JSONObject obj) throws JsonDataException,
			JSONException {
		GoodsSeries result = new GoodsSeries();
		// optString returns "" for a missing key, so taxNo is never null and the equals call in
		// the goods loop runs even when default_goods_id is absent.
		result.prepayId = obj.optString("series_id");// seriesid
		result.orderType = obj.optString("country_id");// 国家id
		result.volume = (float) obj.optDouble("base_price", 0);// 基础价格
		result.tradeState = obj.optString("price");// 默认商品的价格
		result.weight = obj.optDouble("promotion_price", 0);// 促销商品的价格
		result.refundNo = obj.optString("manufacturer_id");// 厂商id
		result.shippingFee = obj.optString("brand_id");// 品牌id
		result.invoiceTitle = obj.optString("brand_name");// 品牌名称
		result.taxNo = obj.optString("default_goods_id");// 默认商品的id
		result.channel = obj.optString("currency_id");// 币种id
		if (obj.has("goodsObj")) {
			JSONObject goodsObj = obj.optJSONObject("goodsObj");
			ArrayList<GoodsDetail> goodsList = null;
			Iterator<String> iterator = goodsObj.keys();
			if (detailParser == null) {
				detailParser = new GoodsItemParser();
			}
			while (iterator.hasNext()) {
				// goodsList is created only once a key exists, so an empty "goodsObj" leaves
				// goodsList null rather than an empty list.
				if (goodsList == null) {
					goodsList = new ArrayList<GoodsDetail>();
				}
				JSONObject object = goodsObj
						.getJSONObject(String.valueOf(iterator.next()));
				GoodsDetail goods = (GoodsDetail) detailParser
						.parseChecked(object);
				goodsList.add(goods);
				// When several entries match, the last one visited by the keys iterator wins.
				if (result.taxNo.equals(goods.id)) {//匹配默认display的商品
					result.transactionId = goods.transactionId;
					result.note = goods.note;
					result.volume = (float)goods.price;
					result.channel = goods.goodsImage;
					result.expireTime = goods.categoryName;
				}
			}
			result.goodsList = goodsList;
		}
		return result;
	}

	@Override
	public Entity parseItem(JSONObject obj) throws JsonDataException,
			JSONException {
		return parseGoods(obj);
	}
}
