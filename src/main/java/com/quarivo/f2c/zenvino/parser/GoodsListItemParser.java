/*
 * Parses one goods row into a GoodsInfo: goodsId, a price divided by 100, store and seriesId. When
 * the row carries an "attrs" array, each entry is parsed by a shared GoodsAttrParser and linked
 * back to the goods id.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.parser.GoodsAttrParser;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListItemParser extends JsonParser {

	/**
	 * Created on the first row that has an attrs array, then reused for every later row parsed by
	 * this instance.
	 */
	private GoodsAttrParser attrParser = null;
	/**
	 * Counts the rows this instance has parsed, including rows without attrs.
	 */
	private int attrCount = 0;

	private void parseAttrs(GoodsInfo good, JSONObject json) {
		// optJSONArray returns null if "attrs" holds a non-array value, and such a row keeps no
		// attrs.
		if (!json.has("attrs")) // 没有attrs，不做属性解析
			return;
		JSONArray attrsArr = json.optJSONArray("attrs");
		if (attrsArr == null)
			return;
		int attrsCount = attrsArr.length();
		if (attrParser == null) {
			attrParser = new GoodsAttrParser();
		}
		// An empty attrs array leaves good.attrs untouched.
		if (attrsCount > 0) {
			try {
				ArrayList<ItemKey> parsedAttrs = null;
				if (null == parsedAttrs)
					parsedAttrs = new ArrayList<ItemKey>();
				for (int j = 0; j < attrsCount; j++) {
					JSONObject attrsJson = (JSONObject) attrsArr.get(j);
					ItemKey itemKeys = (ItemKey) attrParser.parseChecked(attrsJson);
					// 加入新key， 对应到哪一个Goods_ID上 ， 哪一个属性
					itemKeys.count = Integer.parseInt(good.id);
					parsedAttrs.add(itemKeys);
				}
				// 绑定属性到 商品上
				good.attrs = parsedAttrs;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected GoodsInfo parseGoodsListItem(JSONObject json) {
		GoodsInfo i = new GoodsInfo();

		i.id = json.optString("goodsId");

		double pricePrep = json.optDouble("price", 0);
		// The raw price is divided by 100, so 1999 becomes 19.99. A missing price stays 0.
		pricePrep = DecimalUtils.divide2(pricePrep, 100, 2);
		i.amount = pricePrep;

		i.stock = json.optInt("store");

		i.unit = json.optString("seriesId");

		// 解析属性
		parseAttrs(i, json);
		attrCount++;
		return i;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseGoodsListItem(json);
	}

}
