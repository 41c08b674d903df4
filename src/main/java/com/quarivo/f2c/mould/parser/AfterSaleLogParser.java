package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.AfterSaleLog;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONObject;

public class AfterSaleLogParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObj) {
		return parseStatusResult(jsonObj);
	}

	protected AfterSaleLog parseStatusResult(JSONObject jObject) {
		AfterSaleLog item = new AfterSaleLog();
		item.auditingStatus = jObject.optInt("auditing_status");
		item.opDesc = jObject.optString("op_desc");
		item.afterSaleType = jObject.optInt("after_sale_type");

		// The time is nested under created_time.time; without it createdTime stays unset.
		JSONObject timeJson = jObject.optJSONObject("created_time");
		if (timeJson != null) {
			item.createdTime = FileUtils2.formatDateTimeCst(timeJson.optLong("time"));
		}
		return item;
	}
}
