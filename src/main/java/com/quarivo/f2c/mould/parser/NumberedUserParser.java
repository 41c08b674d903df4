/*
 * Converts one matched service entry into a ContactInfo, taking its number and nickname and, when
 * a nested user object exists, a Contact built from it.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ContactInfo;

import org.json.JSONObject;

/**
 * 自动匹配的客服
 */
public class NumberedUserParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject) {
		return parseNumberedUser(jsonObject);
	}

	protected ContactInfo parseNumberedUser(JSONObject jsonObject) {

		ContactInfo cInfo = new ContactInfo();

		cInfo.type = jsonObject.optInt("num");
		cInfo.tip = jsonObject.optString("nickName");
		
		if (jsonObject.has("user")) {
			JSONObject usr = jsonObject.optJSONObject("user");
			// The key can exist with a non-object value; optJSONObject then returns null and
			// cInfo.contact stays unset.
			if (usr != null) {
				Contact user = new Contact();
				user.setId(usr.optInt("id"));
				user.uid = usr.optString("name");
				user.info = usr.optString("info");
				user.setFaceUrl(usr.optString("faceUrl"));
				user.setName(usr.optString("nickname"));
				
				cInfo.contact = user;
			}
		}
		
		return cInfo;
	}

}
