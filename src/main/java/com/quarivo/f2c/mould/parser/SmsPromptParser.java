/*
 * Copies the official prompt text, the official SMS text and the isRegister flag into the name,
 * code and amount fields of a new Coupon.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Coupon;
import com.quarivo.f2c.mould.types.Entity;

public class SmsPromptParser extends JsonParser {

	protected Coupon parseSmsPrompt(JSONObject obj) {

		Coupon result = new Coupon();
		result.name = obj.optString("promptOfficial");
        result.code = obj.optString("smsOfficial");
        // isRegister is read as an int and is 0 when missing.
        result.amount = obj.optInt("isRegister");

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) {
		return parseSmsPrompt(json);
	}

}
