/*
 * Built only from a JSONObject; every field is read with opt methods or has, so missing keys never
 * throw.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * The action of a board element: what it opens (type, id, url) or, for a product search, the
 * keyword, categories, brand, shop, country and price range.
 */
public class SearchQuery implements Entity {

	public int type;
	public String id;
	public String url;
	public String query;
	public String categoryL1;
	public String categoryL2;
	public String categoryL3;
	public String brand;
	public String shop;
	public String country;
	public String minPrice;
	public String maxPrice;
	public boolean hasMinPrice;
	public boolean hasMaxPrice;
	public boolean hasPriceRange;

	public SearchQuery(JSONObject action) {
		// A null action leaves every field at its default: type 0, Strings null, flags false.
		if (action == null) return;
		type = action.optInt("type");
		id = action.optString("id");
		url = action.optString("url");
		query = action.optString("key_word");
		categoryL1 = action.optString("cat_1");
		categoryL2 = action.optString("cat_2");
		categoryL3 = action.optString("cat_3");
		brand = action.optString("brand_id");
		shop = action.optString("shopId");
		country = action.optString("country_id");
		hasMinPrice = action.has("min_price");
		hasMaxPrice = action.has("max_price");
		// Example: only min_price present gives hasMinPrice true, hasMaxPrice false and
		// hasPriceRange false.
		hasPriceRange = hasMinPrice && hasMaxPrice;
		// Set even when the key is absent, to an empty String by optString, so the has flags are
		// what tell presence.
		minPrice = action.optString("min_price");
		maxPrice = action.optString("max_price");
	}

}
