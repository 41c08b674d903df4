/*
 * Same mapping as CamelImageParser, for image objects whose keys are snake_case (image_type,
 * img_key, img_suffix): a sort rank, a thumbnail URL and a full-size URL.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class SnakeImageParser extends JsonParser {

	protected SortableItem parseImage(JSONObject json) {
		SortableItem image = new SortableItem();
		image.rank = json.optInt("image_type");
		// Thumbnail construction is delegated to ApiRequestBuilder; only the full URL is assembled
		// here.
		image.thumbUrl = ApiRequestBuilder.getThumbUrlWithSize(
				json.optString("img_key"), json.optString("img_suffix"));
		// Example: img_key "b7" and img_suffix "jpg" give imageBaseUrl + "b7.jpg".
		image.url = AppConfig.imageBaseUrl
				+ json.optString("img_key") + "."
				+ json.optString("img_suffix");
		return image;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseImage(json);
	}

}
