/*
 * Builds an ItemDetails from a response whose payload sits under "returndata". It copies an
 * optional "flag" count and, when an "ad" object is present, ten of that object's values into the
 * entity's setters. parseItem, the JsonParser hook, only delegates to parse.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.advert.ItemDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParser extends JsonParser {

	protected ItemDetails parse(JSONObject json) throws JSONException {
		ItemDetails entity = new ItemDetails();

		JSONObject listItem;
		JSONObject sub;

		// Without "returndata" the entity is returned with whatever defaults ItemDetails starts
		// with; the same holds for a missing "flag" or "ad".
		if (json.has("returndata")) {

			listItem = json.getJSONObject("returndata");

			if (listItem.has("flag")) {
				entity.setCount(listItem.getInt("flag"));
			}

			if (listItem.has("ad")) {
				// Each "ad" key is read with a get call rather than opt, so a single absent or
				// mistyped key throws JSONException and abandons the whole parse.
				sub = listItem.getJSONObject("ad");
				entity.setTitle(sub.getString("adName")); // from adName
				entity.setPrice(sub.getDouble("h2w")); // from h2w
				entity.setBrand(sub.getString("id")); // from id
				entity.setCategory(sub.getString("imgpath")); // from imgpath
				entity.setSubCategory(sub.getString("linkid")); // from linkid
				entity.setLabel(sub.getString("linkname")); // from linkname
				entity.setShop(sub.getString("searchstr")); // from searchstr
				entity.setStock(sub.getInt("target")); // from target
				entity.setRating(sub.getDouble("w")); // from w
				entity.setImageUrl(sub.getString("wapurl")); // from wapurl
			}

		}

		return entity;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parse(json);
	}
}
