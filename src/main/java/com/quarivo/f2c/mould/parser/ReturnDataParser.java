/*
 * Builds a ShopCart from a response. The imported status parser reads the whole object into goods.
 * When "returndata" holds non-empty text, BannerParser parses an array out of it into items.
 * parseItem delegates to parse.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ShopCart;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.zenvino.parser.BannerParser;
import com.quarivo.f2c.zenvino.parser.StatusParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnDataParser extends JsonParser {

	protected ShopCart parse(JSONObject json) throws JsonDataException,
			JSONException {
		ShopCart data = new ShopCart();
		StatusParser parser;

		parser = new StatusParser();
		// The status is parsed from the top-level object, not from "returndata", and is cast to
		// the imported Status type.
		data.goods = (Status) parser.parseChecked(json);

		if (json.has("returndata")) {
			String source;
			BannerParser goodParser;
			// The value of "returndata" is passed as text, and BannerParser then looks for an
			// array under the same key name inside that text.
			source = json.getString("returndata");
			// An empty value skips banner parsing and leaves items unset.
			if (!TextUtils.isEmpty(source)) {
				goodParser = new BannerParser();
				data.items = goodParser.parseArrayField(source,
						"returndata");
			}
		}

		return data;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parse(json);
	}
}
