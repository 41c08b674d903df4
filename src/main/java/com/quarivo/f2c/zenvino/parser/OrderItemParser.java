/*
 * Turns one order JSON row into a BuyerRating, storing ids, score and check time in its numeric
 * fields and texts in its string fields. OrderListParser reads the first row's level, state, title
 * and subtitle as list-level data.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.BuyerRating;

import org.json.JSONObject;

/**
 * Reuses BuyerRating fields for an order row; for example state holds "userId" and level holds
 * "fId".
 */
public class OrderItemParser extends JsonParser {
	protected BuyerRating parseOrderItem(JSONObject json){
		BuyerRating order = new BuyerRating();
	    order.type = json.optInt("id");
	    order.state = json.optInt("userId");
	    order.level = json.optInt("fId");
	    order.description = json.optString("orderId");
	    order.title = json.optString("middlefaceUrl");
	    // Only a non-empty middlefaceUrl gets expanded: "abc" becomes imageBaseUrl +
	    // "abc-100-100". An empty value stays "".
	    if (!TextUtils.isEmpty(order.title)){
	    	order.title = AppConfig.imageBaseUrl + order.title + "-100-100";
	    }
	    order.subtitle = json.optString("vestName");
	    order.num = json.optInt("buyerId");
	    order.startTime = json.optLong("checkTime");
	    order.minNum = json.optInt("score");
	    order.maxNum = json.optInt("type");
		return order;
	}
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseOrderItem(json);
	}

}
