/*
 * Builds a PollQuestion from one question JSON object by copying its string fields. When an
 * "answerItemList" key is present, AnswerParser parses it into the answers field. Unlike the other
 * fields, that array is read strictly.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PollQuestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException, JSONException {
		return parseQuestion(json);

	}

	protected PollQuestion parseQuestion(JSONObject json) throws JsonDataException, JSONException {
		PollQuestion item = new PollQuestion();

		item.id = json.optString("id");
		item.limitCount = json.optString("limitCount");
		item.limitStart = json.optString("limitStart");
		item.question = json.optString("question");
		item.sqlSort = json.optString("sqlSort");
		item.sqlStr = json.optString("sqlStr");
		item.style = json.optString("style");
		item.tid = json.optString("tid");

		// has() only checks that the key exists, and getJSONArray throws JSONException if the
		// value is not an array. Without the key, answers is not assigned.
		if (json.has("answerItemList")) {
			JSONArray array = json.getJSONArray("answerItemList");
			AnswerParser parser = new AnswerParser();
			item.answers = parser.parseList(array);
		}

		return item;
	}

}
