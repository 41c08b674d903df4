/*
 * Reads a search suggestion: the query from "s" goes into key, then from data.sug the first
 * suggestion's text goes into text and the texts of its options go into values, in array order.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ParamSet;

public class SuggestionParser extends JsonParser {
	private void fillSuggestion(JSONObject obj, ParamSet result)
			throws JSONException {
		if (obj.has("data")) {
			JSONObject object = obj.getJSONObject("data");
			if (object.has("sug")) {
				// Only element 0 of "sug" is used; an empty array makes getJSONObject(0) throw
				// JSONException.
				object = object.optJSONArray("sug").getJSONObject(0);
				result.text = object.optString("text");
				if (object.has("options")) {
					JSONArray array = object.optJSONArray("options");
					int length = array.length();
					String[] temp = new String[length];
					for (int i = 0; i < length; i++) {
						// Reassigning the local obj here does not change the caller's object.
						obj = array.getJSONObject(i);
						temp[i] = obj.optString("text");
					}
					result.values = temp;
				}
			}
		}
	}

	protected ParamSet parseSuggestion(JSONObject obj) throws JSONException {
		ParamSet result = new ParamSet();
		result.key = obj.optString("s");
		fillSuggestion(obj, result);
		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parseSuggestion(json);
	}
}
