/*
 * Builds a MouldConfig from a search response: product hits parsed by ProductParser, the first
 * category's name and count, a spelling correction, and lists of countries, brands and leaf
 * categories. Each of the last four runs in its own try block, so a missing or malformed section
 * only prints a stack trace and leaves its field unset. JSON errors in the hits or category
 * summary propagate to the caller instead.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.MouldConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser extends JsonParser {
	protected MouldConfig parseStatusResult(JSONObject jsonObj) throws JsonDataException, JSONException {
		final MouldConfig retList = new MouldConfig();

		if (jsonObj.has("hits")) {
			String text = jsonObj.optString("hits");

			ProductParser parser = new ProductParser();
			retList.hits = parser.parseArrayField(text, "hits");
		}

		if (jsonObj.has("category_info")) {
			String text = jsonObj.optString("category_info");

			JSONArray jArr = new JSONArray(text);
			// An empty category_info array yields the placeholder name and a count of 0. A
			// non-empty array uses only its first entry.
			if (jArr.length() != 0) {
				JSONObject jB = jArr.getJSONObject(0);
				retList.categoryName = jB.getString("name");
				retList.categoryCount = jB.getInt("count");
			} else {
				retList.categoryName = "无分类";
				retList.categoryCount = 0;
			}
		}

		try {
			retList.correction = parseCorrection(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			retList.countries = parseCountries(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			retList.brands = parseBrands(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			retList.categories = parseCategories(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retList;
	}

	ItemList parseCategories(JSONObject jObject) throws JSONException {
		ItemList itemList = null;

		if (jObject.has("category_info")) {
			JSONArray jArray = jObject.getJSONArray("category_info");
			if (jArray.length() != 0) {
				// category_info is wrapped as the subCategory of a synthetic level-0 node, so
				// collectCategories can walk it from a single root.
				JSONObject newObject = new JSONObject();
				itemList = new ItemList();
				newObject.put("level", 0);
				newObject.put("subCategory", jArray);
				collectCategories(itemList, newObject);
			}
		}

		return itemList;
	}

	void collectCategories(ItemList itemList, JSONObject jObject) {
		JSONArray jArray = jObject.optJSONArray("subCategory");
		if (jArray != null) {
			int length = jArray.length();
			for (int i = 0; i < length; i++) {
				Extra extra = new Extra();
				JSONObject jB = (JSONObject) jArray.opt(i);
				// An entry without a level counts as level 1. Level-3 entries become Extra leaves,
				// lower levels are descended into, and levels above 3 are skipped together with
				// their children. For example, a level-1 node whose level-2 child holds two
				// level-3 entries adds two Extras.
				int level = jB.optInt("level", 1);
				if (jB != null && level == 3) {
					extra.id = jB.optString("id");
					extra.name = jB.optString("name");
					itemList.add(extra);
				} else if (level < 3) {
					collectCategories(itemList, jB);
				}
			}
		}
	}

	private ItemList parseBrands(JSONObject jObject) throws JSONException {
		ItemList itemList = new ItemList();
		JSONArray jArr = jObject.getJSONArray("brand_info");
		int length = jArr.length();
		// An empty brand_info array returns null, not an empty list. A missing key throws from
		// getJSONArray, and that exception is caught in parseStatusResult.
		if (length == 0) {
			itemList = null;
		} else {
			for (int i = 0; i < length; i++) {
				Extra extra = new Extra();
				JSONObject jB = (JSONObject) jArr.get(i);
				extra.id = jB.optString("id");
				extra.name = jB.optString("name");
				itemList.add(extra);
			}
		}
		return itemList;
	}

	private ItemList parseCountries(JSONObject jObject) throws JSONException {
		ItemList itemList = new ItemList();
		JSONArray jArr = jObject.getJSONArray("country_info");
		int length = jArr.length();
		if (length == 0) {
			itemList = null;
		} else {
			for (int i = 0; i < length; i++) {
				Extra extra = new Extra();
				JSONObject jB = (JSONObject) jArr.get(i);
				extra.id = jB.optString("id");
				extra.name = jB.optString("name");
				itemList.add(extra);
			}
		}
		return itemList;
	}

	private Extra parseCorrection(JSONObject jObject) throws JSONException {
		Extra extra = new Extra();
		JSONObject jB = jObject.getJSONObject("correct");
		extra.correctFlag = jB.getInt("hasCorrect");
		// Source and target are read only when hasCorrect is 1. The pinyin object is checked
		// before typo.
		if (extra.correctFlag == 1) {
			JSONObject jC = null;
			if (jB.has("pinyin")) {
				jC = jB.getJSONObject("pinyin");
			} else if (jB.has("typo")) {
				jC = jB.getJSONObject("typo");
			}
			extra.key = jC.getString("source");
			extra.value = jC.getString("target");
		}
		return extra;
	}

	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JsonDataException, JSONException {
		return parseStatusResult(jsonObj);
	}
}
