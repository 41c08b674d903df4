/*
 * Reads a result object with a "returndata" payload, an "s" status and a "goodsIds" string into an
 * AddressInfo, keeping each as a raw string.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

public class GoodsIdsParser extends JsonParser {

	protected AddressInfo parseGoodsIds(JSONObject jObject) {
		AddressInfo addressInfo = new AddressInfo();

		addressInfo.returnData = jObject.optString("returndata");
		// Missing keys become empty strings.
		addressInfo.resultStatus = jObject.optString("s");
		addressInfo.goodsIds = jObject.optString("goodsIds");

		return addressInfo;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseGoodsIds(json);
	}

}
