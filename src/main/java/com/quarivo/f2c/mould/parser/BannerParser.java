/*
 * Turns one banner JSON object into an Attachment carrying prices, the linked article id, an
 * aspect ratio and a sized image URL. parseItem, the JsonParser override, delegates to
 * parseBanner, and the image request size is derived from the aspect ratio read first.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Attachment;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class BannerParser extends JsonParser {

	protected Attachment parseBanner(JSONObject json) {
		Attachment banner = new Attachment();
		banner.picLink = json.optInt("picLink");
		banner.price = json.optString("price", "");
		banner.discountPrice = json.optString("discountPrice", "");
		banner.id = json.optString("id");
		// 文章id
		banner.article = json.optString("article");
		// The ratio is height over width and defaults to 0.3 when the key is absent; it must be
		// set before imageUrl, which uses it.
		banner.heightRatio = json.optDouble("picHeightToWidth",
				0.3);
		// The image is requested 360 wide with height 360 × ratio, truncated to int: the default
		// ratio 0.3 gives 360 × 108, and a ratio of 1.5 gives 360 × 540.
		banner.imageUrl = AppConfig.imageBaseUrl
				+ ApiRequestBuilder.appendSizeSuffix(
						json.optString("pic"), 
						360, 
						(int)( 360.0 * banner.heightRatio.doubleValue() ));
		
		if (json.has("categoryLevel")) {
			banner.discountPrice = json.optString("categoryLevel", "1");
		}
		return banner;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseBanner(json);
	}

}
