/*
 * Turns a logistics tracking JSON object into a LogisticsItem whose steps list holds one
 * LogisticsItem per entry of "steps", each with a formatted time and its context text. The
 * stepComparator, created once in the constructor and reused on every call, orders those steps.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.LogisticsItem;
import com.quarivo.f2c.ui.utils.FileUtils2;

public class ExpressParser extends JsonParser {

	private Comparator stepComparator;

	public ExpressParser() {
		super();
		this.stepComparator = new ExpressStepComparator(this);
	}

	protected LogisticsItem parseExpress(JSONObject obj) throws JSONException {

		LogisticsItem result = new LogisticsItem();
		result.expressCompanyName = obj.optString("expressCompanyName");
		result.result = obj.optString("result");
		result.orderNo = obj.optString("orderNo");
		result.expressCompanyCode = obj.optString("expressCompanyCode");
		result.expressOrderNum = obj.optString("expressOrderNum");

		if (obj.has("steps")) {
			JSONArray array = obj.optJSONArray("steps");
			int length = array.length();
			ArrayList<LogisticsItem> data = new ArrayList<LogisticsItem>();
			// The array is walked from last to first before sorting; because Collections.sort is
			// stable, steps with equal time strings keep this reversed order, so a later array
			// entry comes before an earlier one.
			for (int i = length - 1; i >= 0; i--) {
				LogisticsItem item = new LogisticsItem();
				JSONObject object = array.getJSONObject(i);
				item.time = FileUtils2.formatDateTimeCst(object
						.optLong("time"));
				item.context = object.optString("context");
				data.add(item);
			}
			Collections.sort(data, stepComparator);
			result.steps = data;
		}

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parseExpress(json);
	}

}
