/*
 * Maps one banner JSON object onto a ReceiptLine, reusing its fields: content, id, topic, linkId,
 * target and wapUrl go to name, sku, unit, price, qty and total.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ReceiptLine;

import org.json.JSONObject;

public class BannerParser extends JsonParser {
	protected ReceiptLine parseBanner(JSONObject json){
		ReceiptLine b = new ReceiptLine();
		b.name = json.optString("content");
		b.sku = json.optString("id");
		b.unit = json.optString("topic");
	    b.price = json.optString("linkId");
	    // target is the only value read as an int. A missing key gives 0 here and an empty string
	    // for the others.
	    b.qty = json.optInt("target");
	    b.total = json.optString("wapUrl");
		return b;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseBanner(json);
	}

}
