/*
 * Builds a SelectionState from a paged card response: hasMore comes from the top level, the
 * "returndata.cards" array is parsed by PostParser into ListingItems, and paging markers are read
 * from the first and last card. Without "returndata" or "cards", only hasMore is set and items
 * stays as SelectionState creates it.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.mould.parse.item.PostParser;

public class CardListParser extends JsonParser {

	protected SelectionState parseCardList(JSONObject obj)
			throws JsonDataException, JSONException {
		SelectionState result = new SelectionState();

		result.hasMore = obj.optBoolean("hasMore");

		if (obj.has("returndata")) {
			JSONObject jDataJSONObject = obj.getJSONObject("returndata");
			if (jDataJSONObject.has("cards")) {
				JSONArray listJSONArray = jDataJSONObject.getJSONArray("cards");
				if (listJSONArray != null) {
					// Each element PostParser returns is cast to ListingItem; an element of any
					// other type throws ClassCastException.
					ItemList postList = new PostParser()
							.parseList(listJSONArray);
					ItemList list = new ItemList();
					for (int i = 0; i < postList.size(); i++) {
						list.add((ListingItem) postList.get(i));
					}
					result.items = list;
					result.oDate = jDataJSONObject.optLong("oDate");
					if (result.items != null && result.items.size() > 0) {
						// Start markers come from the first card and end markers from the last;
						// with a single card, both come from that card. lastLastSeen and
						// endLastSeen both receive the last card's lastSeen.
						ListingItem card = (ListingItem) result.items.get(0);
						result.firstPageSize = card.pageSize;
						result.firstRank = card.rank;
						result.firstWidth = card.width;
						result.firstLastSeen = card.lastSeen;
						result.startTime = card.updatedTime;

						card = (ListingItem) result.items
								.get(result.items.size() - 1);
						result.lastPageSize = card.pageSize;
						result.lastRank = card.rank;
						result.lastWidth = card.width;
						result.lastLastSeen = card.lastSeen;
						result.endTime = card.updatedTime;
						result.lastTotal = card.total;
						result.endLastSeen = card.lastSeen;
					}
				}
			}
		}

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseCardList(json);
	}

}
