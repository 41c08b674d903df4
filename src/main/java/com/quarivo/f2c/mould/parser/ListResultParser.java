/*
 * Wraps a list response in a ResultWrapper. StatusParser reads the status from the same object,
 * and the returndata array is handed to NumberedUserParser only when that status is usable.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ResultWrapper;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.zenvino.parser.StatusParser;

import org.json.JSONObject;

public class ListResultParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject)
			throws JsonDataException {
		return parseListResult(jsonObject);
	}
	
	protected ResultWrapper parseListResult(JSONObject jsonObject)
			throws JsonDataException {

		ResultWrapper result = new ResultWrapper();

		// basic information
		StatusParser statusParser = new StatusParser();
		result.status = (Status) statusParser.parseChecked(jsonObject);

		// list result

		if (result.status != null && result.status.code >= 0) {
			NumberedUserParser listParser = new NumberedUserParser();
			result.data = listParser.parseList(jsonObject
					.optJSONArray("returndata"));
		}

		return result;
	}

}
