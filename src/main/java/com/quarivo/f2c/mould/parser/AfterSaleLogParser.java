/*
 * Maps one after-sale log JSON object onto a SaleAfterInfoItem by reusing its fields: the auditing
 * status goes into code, the operation description into remark, the sale type into type, and the
 * formatted creation time into title.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SaleAfterInfoItem;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

public class AfterSaleLogParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObj) {
		return parseStatusResult(jsonObj);
	}

	protected SaleAfterInfoItem parseStatusResult(JSONObject jObject) {
		SaleAfterInfoItem item = new SaleAfterInfoItem();
		// optInt yields 0 for a missing key, so an absent status cannot be told apart from status
		// 0.
		item.code = jObject.optInt("auditing_status");
		item.remark = jObject.optString("op_desc");
		item.type = jObject.optInt("after_sale_type");

		// The time is nested under created_time.time; without it title stays unset.
		JSONObject timeJson = jObject.optJSONObject("created_time");
		if (timeJson != null) {
			item.title = FileUtils2.formatDateTimeCst(timeJson.optLong("time"));
		}
		return item;
	}
}
