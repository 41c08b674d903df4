/*
 * Creates a Contact from a JSON object, then derives an upper-case index letter from the contact's
 * initials once the nickname has been set.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * 通讯录解析数据处理
 */
public class ContactParser extends JsonParser {

	/**
	 * 解析通讯录数据
	 * 
	 * @param jobj
	 * @return
	 */
	protected Contact parseContact(JSONObject jobj) {
		Contact contact = new Contact();
		contact.faceUrl = jobj.optString("faceUrl");
		contact.description = jobj.optString("desc");
		contact.setNickname(jobj.optString("nickname"));
		contact.id = jobj.optString("id");
		contact.f2cId = jobj.optString("f2cId");
		// 将一字符作为通讯录标示
		contact.firstLetter = contact.getInitials().substring(0, 1).toUpperCase();
		// status is read as an int, so a missing value passes 0 to setType.
		contact.setType(jobj.optInt("status"));
		return contact;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseContact(jobj);
	}

}
