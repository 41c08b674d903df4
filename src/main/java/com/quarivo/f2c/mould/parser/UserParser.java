/*
 * Reads the same response two ways into a ProductBundle: StatusParser parses the whole object into
 * a Status stored in goods, and an Attribute built from userLevel, info and loginName in
 * "returndata" goes into extra.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ProductBundle;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.zenvino.parser.StatusParser;

public class UserParser extends JsonParser {

	protected ProductBundle parseUser(JSONObject obj) throws JsonDataException {
		ProductBundle result = new ProductBundle();

		// A JsonDataException from parseChecked propagates, so no bundle is returned for that
		// response.
		Status status = (Status) new StatusParser().parseChecked(obj);
		result.goods = status;

		Attribute attr = new Attribute();
		// Without "returndata", the Attribute is still attached, with its fields as Attribute
		// creates them.
		JSONObject object = obj.optJSONObject("returndata");
		if (object != null) {
			attr.userLevel = object.optString("userLevel");
			attr.info = object.optString("info");
			attr.loginName = object.optString("loginName");
		}
		result.extra = attr;

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException {
		return parseUser(json);
	}

}
