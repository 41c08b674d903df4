/*
 * Packs a response into a Voucher: its count holds the parsed status code, and its title holds the
 * "returndata" string when present.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Voucher;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultStringParser extends JsonParser {
	protected Voucher parseResultString(JSONObject json) throws JsonDataException, JSONException{
		Voucher rs = new Voucher();
		StatusParser statusParser = new StatusParser();
		Status status = (Status)statusParser.parseChecked(json);
		rs.setCount(status.code);
		if (json.has("returndata")){
			String returndata = json.getString("returndata");
			// An empty returndata leaves the title unset, just as a missing key does.
			if (!TextUtils.isEmpty(returndata)){
				rs.setTitle(returndata);
			}
		}
		return rs;
	}
	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException, JSONException {
		return parseResultString(json);
	}
}
