/*
 * Builds a Toggle for one page of comments: a hasMore paging flag plus the comment list parsed by
 * BrandCommentParser from "returndata".
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Toggle;

public class CommentPageParser extends JsonParser {

	protected Toggle parsePage(JSONObject json) throws JsonDataException,
			JSONException {
		Toggle comments = new Toggle();
		comments.hasMore = json.optBoolean("hasMore");
		// "returndata" is optional; without it comments stays at its Toggle default while hasMore,
		// which falls back to false, is still set.
		if (json.has("returndata")) {
			JSONArray array = json.getJSONArray("returndata");
			if (array != null) {
				BrandCommentParser parser = new BrandCommentParser();
				comments.comments = parser.parseList(array);
			}
		}
		return comments;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parsePage(json);
	}

}
