/*
 * Builds a SortableItem from an image object whose keys are camelCase (imageType, imgKey,
 * imgSuffix), producing a sort rank, a thumbnail URL and a full-size URL. SnakeImageParser does
 * the same for snake_case keys.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class CamelImageParser extends JsonParser {

	protected SortableItem parseImage(JSONObject json) {
		SortableItem item = new SortableItem();
		item.rank = json.optInt("imageType");
		// The thumbnail URL is built entirely by ApiRequestBuilder from the key and suffix,
		// whereas the full URL below is assembled here.
		item.thumbUrl = ApiRequestBuilder.getThumbUrlWithSize(
				json.optString("imgKey"), json.optString("imgSuffix"));
		// Full URL is base + key + "." + suffix, e.g. key "a1" and suffix "png" give imageBaseUrl
		// + "a1.png"; missing keys leave only the base and a dot.
		item.url = AppConfig.imageBaseUrl + json.optString("imgKey")
				+ "." + json.optString("imgSuffix");
		return item;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseImage(json);
	}

}
