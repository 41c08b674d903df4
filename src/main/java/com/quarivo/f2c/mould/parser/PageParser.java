/*
 * Parses one page of posts into a SelectionState. It sets the hasMore flag, turns the "returndata"
 * array into an ItemList of Post through TopicPostParser, and records the ids of the first and
 * last posts for paging.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageParser extends JsonParser {
	protected SelectionState parseStatusResult(JSONObject jsonObj) throws JsonDataException, JSONException {
		SelectionState item = new SelectionState();

		// hasMore is false when the key is absent or not boolean-like.
		int hasMore = jsonObj.optBoolean("hasMore", false) ? 1 : 0;
		item.hasMore = (hasMore == 1);
		if (jsonObj.has("returndata")) {
			JSONArray jArr = jsonObj.getJSONArray("returndata");
			if (jArr != null) {
				TopicPostParser postParser = new TopicPostParser();
				ItemList list1 = postParser.parseList(jArr);

				ItemList list = new ItemList();
				for (Post p : (Iterable<Post>) list1) {
					list.add(p);
				}

				item.items = list;
				// For an empty page, firstId and lastId keep their defaults. With a single post,
				// both hold that post's id.
				if (item.items != null && item.items.size() > 0) {
					item.firstId = ((Post)item.items.get(0)).id;
					item.lastId = ((Post)item.items.get(item.items.size()-1)).id;
				}
			}
		}

		return item;
	}

	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JsonDataException, JSONException {
		return parseStatusResult(jsonObj);
	}
}
