/*
 * Builds a paged list state: "hasMore" becomes the paging flag, and each entry of the "returndata"
 * array is parsed by ContentParser into a Post collected into a fresh ItemList. parseItem
 * delegates to parse.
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

public class PageListParser extends JsonParser {

	protected SelectionState parse(JSONObject json) throws JsonDataException,
			JSONException {
		SelectionState item = new SelectionState();
		// optBoolean gives false when "hasMore" is absent, so a missing flag means no further
		// page.
		item.hasMore = json.optBoolean("hasMore");

		if (json.has("returndata")) {
			JSONArray array;
			array = json.getJSONArray("returndata");
			if (array != null) {
				ContentParser parser;
				parser = new ContentParser();
				// Every element of the parsed list is treated as a Post by the cast in the loop,
				// and copied one by one into a new ItemList.
				ItemList list = parser.parseList(array);
				ItemList posts = new ItemList();
				for (Post post : (Iterable<Post>) list) {
					posts.add(post);
				}
				item.items = posts;
			}
		}

		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parse(json);
	}
}
