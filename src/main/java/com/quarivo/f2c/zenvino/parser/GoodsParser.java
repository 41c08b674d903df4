/*
 * Builds a Goods from one JSON object, copying the text and id fields. basePrice and salePrice are
 * divided by 100 and formatted with DecimalUtils.formatMoney. Missing numbers default to 0.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Goods;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import org.json.JSONObject;

public class GoodsParser extends JsonParser {
	protected Goods parseGoods(JSONObject json){
		Goods goods = new Goods();
		goods.adSpeech = json.optString("adSpeech");
		goods.barCode = json.optString("barCode");
		goods.categoryId = json.optInt("categoryId");
		
		double pricePrep = json.optDouble("basePrice", 0);
		pricePrep = DecimalUtils.divide2(pricePrep, 100, 2);
		// basePrice must be formatted here before pricePrep is reused for salePrice below.
		goods.basePrice = DecimalUtils.formatMoney(pricePrep);
		
		goods.id = json.optInt("id");
		goods.eventId = json.optInt("eventId");
		goods.uploadLocation = json.optString("uploadLocation");
		goods.goodsName = json.optString("goodsName");
		
		// A salePrice of 2500 becomes 25 after the division, and 0 when the key is missing, before
		// formatting.
		pricePrep = json.optDouble("salePrice", 0);
		pricePrep = DecimalUtils.divide2(pricePrep, 100, 2);
		goods.salePrice = DecimalUtils.formatMoney(pricePrep);
		
		goods.createTime = json.optLong("createTime");
		return goods;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseGoods(json);
	}
}
