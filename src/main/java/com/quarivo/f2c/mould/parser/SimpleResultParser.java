/*
 * Wraps a response's status in a GoodsWrapper by running the imported StatusParser over the whole
 * object and storing the result in goods. No other key is read, and parseItem delegates to parse.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsWrapper;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.zenvino.parser.StatusParser;

import org.json.JSONObject;

public class SimpleResultParser extends JsonParser {

	protected GoodsWrapper parse(JSONObject json) throws JsonDataException {
		GoodsWrapper data = new GoodsWrapper();

		StatusParser parser;

		parser = new StatusParser();
		// The cast assumes StatusParser yields a Status.
		data.goods = (Status) parser.parseChecked(json);

		return data;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException {
		return parse(json);
	}
}
