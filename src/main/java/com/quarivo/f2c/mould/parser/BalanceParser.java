/*
 * Maps one balance record to a SkuItem, reading numbers with a default of 0 and formatting a
 * numeric creation time.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SkuItem;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

public class BalanceParser extends JsonParser {

	protected SkuItem parseBalance(JSONObject jObject) {
		SkuItem balanceObj = new SkuItem();
		balanceObj.balance = jObject.optDouble("balance", 0);
		balanceObj.cardNumber = jObject.optString("card_number");
		long createTime = jObject.optLong("create_time");
		// A positive numeric create_time is formatted. Otherwise the raw text is kept, e.g. "n/a"
		// reads as 0 and is stored as "n/a".
		if (createTime > 0) {
			balanceObj.createTime = FileUtils2.formatDateCst(createTime);
		} else {
			balanceObj.createTime = jObject.optString("create_time");
		}
		balanceObj.id = jObject.optString("id");
		balanceObj.sum = jObject.optDouble("sum", 0);
		balanceObj.price = jObject.optDouble("price", 0);

		return balanceObj;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseBalance(json);
	}

}
