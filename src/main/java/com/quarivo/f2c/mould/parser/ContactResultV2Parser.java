/*
 * Parses the newer contact list layout, reusing the status handling inherited from
 * ContactResultParser and replacing only how each returndata item becomes a Contact. Items here
 * use the uid, mobile, nickname and vestName keys, and no numeric id or status is set.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.types.Section;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactResultV2Parser extends ContactResultParser {

	@Override
	protected void parseContactList(JSONObject jsonObject, Section section)
			throws JSONException {
		// get the list object
		JSONArray jArray = jsonObject.optJSONArray("returndata");

		// valid list
		if (jArray != null) {
			ArrayList<Contact> contacts = new ArrayList<Contact>(jArray.length());
			for (int i = 0; i < jArray.length(); i++) {
				Contact contact = new Contact();

				JSONObject item = jArray.getJSONObject(i);
				contact.uid = item.optString("uid");
				contact.info = item.optString("info");
				contact.setPhone(item.optString("mobile"));
				contact.setFaceUrl(item.optString("face_url"));
				contact.setName(item.optString("nickname"));
				contact.vestName = item.optString("vestName");
				contacts.add(contact);
			}

			// When returndata is missing or not an array, section.contacts is left untouched.
			section.contacts = contacts;
		}
	}
 
}
