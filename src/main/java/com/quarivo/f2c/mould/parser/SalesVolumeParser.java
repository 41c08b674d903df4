/*
 * parseItem hands the response to parseSalesVolume, which reads spreeNum from the returndata
 * object into salesVolume as an int.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.SalesVolumeResult;

/**
 * Reads the spree count of the my-index counts into a SalesVolumeResult.
 */
public class SalesVolumeParser extends JsonParser {

	/**
	 * The count stays at 0 when returndata is absent or not an object.
	 */
	protected SalesVolumeResult parseSalesVolume(JSONObject obj) {
		SalesVolumeResult result = new SalesVolumeResult();
		JSONObject object = obj.optJSONObject("returndata");
		if (object != null) {
			// optInt also gives 0 when spreeNum is missing or not numeric, so 0 cannot be told
			// apart from a real zero.
			result.salesVolume = object.optInt("spreeNum");
		}
		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseSalesVolume(json);
	}

}
