/*
 * Maps one JSON object into an Answer by copying eight keys as strings, and hands that mapping to
 * the JsonParser base through the parseItem override.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Answer;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * 答案解析器
 */
public class AnswerParser extends JsonParser {

	protected Answer parseAnswer(JSONObject jobj) {
		Answer a = new Answer();
		// optString gives an empty string for a missing key, so these fields are not left null.
		a.id = jobj.optString("id");
		a.limitCount = jobj.optString("limitCount");
		a.limitStart = jobj.optString("limitStart");
		a.sqlSort = jobj.optString("sqlSort");
		a.sqlStr = jobj.optString("sqlStr");
		a.answer = jobj.optString("answer");
		a.isSelected = jobj.optString("isSelected");
		a.qid = jobj.optString("qid");

		return a;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseAnswer(jobj);
	}

}
