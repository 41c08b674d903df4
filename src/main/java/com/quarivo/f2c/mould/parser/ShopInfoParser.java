/*
 * Extracts shop details into a PriceInfo, accepting either a flat shop object or one that nests
 * the details under "shopInfo". shopCount is always read from the outer object before the method
 * switches to the nested one.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class ShopInfoParser extends JsonParser {

	protected PriceInfo parseShopInfo(JSONObject json) {
		PriceInfo spu = new PriceInfo();
		
		spu.shopCount = json.optInt("shopCount", 0);
		if(json.has("shopInfo")){
			// Reassigning json means the fields below come from the nested object; if "shopInfo"
			// is present but not an object, optJSONObject returns null and only shopCount is
			// filled.
			json = json.optJSONObject("shopInfo");
		}
		if (json!=null) {
			spu.shopId = json.optString("shop_id");
			
			// The logo URL requests a 240×240 image and is set only when shop_logo is non-empty,
			// so a missing logo leaves shopLogo at its default.
			if (!TextUtils.isEmpty(json.optString("shop_logo"))) {
				spu.shopLogo = AppConfig.imageBaseUrl
						+ ApiRequestBuilder.appendSizeSuffix(json.optString("shop_logo"),
								240, 240);
			}

			spu.shopName = json.optString("shop_name");
			spu.shopDescription = json.optString("shop_description");
		}
		return spu;
	}
	
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseShopInfo(json);
	}
	
}
