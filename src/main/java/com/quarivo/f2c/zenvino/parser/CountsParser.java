/*
 * Reads counts stored under the string keys "0" to "9", "11" and "12" into the Counts fields of
 * the same number. Key "10" is not read. Each value defaults to 0 when its key is missing or holds
 * no number.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.zenvino.model.Counts;

import org.json.JSONObject;

public class CountsParser extends JsonParser {
	protected Counts parseCounts(JSONObject json){
		Counts counts = new Counts();
		counts.count1 = json.optInt("1");
		counts.count2 = json.optInt("2");
		counts.count3 = json.optInt("3");
		counts.count4 = json.optInt("4");
		counts.count5 = json.optInt("5");
		counts.count6 = json.optInt("6");
		counts.count7 = json.optInt("7");
		counts.count8 = json.optInt("8");
		counts.count9 = json.optInt("9");
		counts.count0 = json.optInt("0");
		counts.count11 = json.optInt("11");
		counts.count12 = json.optInt("12");
		return counts;
	}
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseCounts(json);
	}
}
