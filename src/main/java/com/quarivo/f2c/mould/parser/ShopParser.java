/*
 * Builds a PriceInfo holding the shop id, the name and an optional logo URL.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class ShopParser extends JsonParser {

	protected PriceInfo parseShop(JSONObject obj) {

		PriceInfo result = new PriceInfo();
		result.id = obj.optString("id");
		// logoUrl is set only for a non-empty shopLogo, as AppConfig.imageBaseUrl followed by the
		// path with a 200 by 200 size suffix from ApiRequestBuilder; otherwise it stays as
		// PriceInfo creates it.
		if (!TextUtils.isEmpty(obj.optString("shopLogo"))) {
			result.logoUrl = AppConfig.imageBaseUrl
					+ ApiRequestBuilder.appendSizeSuffix(
							obj.optString("shopLogo"), 200, 200);
		}
		result.name = obj.optString("name");
		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseShop(json);
	}

}
