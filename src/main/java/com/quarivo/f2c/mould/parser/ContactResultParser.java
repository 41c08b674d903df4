/*
 * Reads a contact list response into a Section: a status holding a code and a description, and the
 * returndata array mapped to Contact objects. parseStatusResult calls parseContactList last, so a
 * subclass that overrides only the list step keeps this status handling.
 */
package com.quarivo.f2c.mould.parser;

import java.util.ArrayList;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Section;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactResultParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject jsonObject) throws JSONException {
		return parseStatusResult(jsonObject);
	}

	protected Section parseStatusResult(JSONObject jsonObject)
			throws JSONException {
		Section section = new Section();

		String status = jsonObject.optString("status");
		// optString yields the JSON text of a nested object as well as a plain string, so status
		// may arrive either way; a non-empty value that is not an object's JSON text makes the
		// constructor throw JSONException.
		if (status != null && status.length() > 0) {
			JSONObject jsstatus = new JSONObject(status);
			section.code = jsstatus.optString("code");
			section.desc = jsstatus.optString("desc");
		}

		// list result
		parseContactList(jsonObject, section);

		return section;
	}

	protected void parseContactList(JSONObject jsonObject, Section section)
			throws JSONException {
		// get the list object
		JSONArray jArray = jsonObject.optJSONArray("returndata");

		// valid list
		if (jArray != null) {
			ArrayList<Contact> contacts = new ArrayList<Contact>(jArray.length());
			for (int i = 0; i < jArray.length(); i++) {
				Contact contact = new Contact();

				// getJSONObject throws JSONException when an element is not an object, which
				// aborts the whole list.
				JSONObject item = jArray.getJSONObject(i);

				contact.setId(item.optInt("otherId"));
				contact.uid = item.optString("otherId");
				contact.setPhone(item.optString("phone"));
				contact.setStatus(item.optString("status"));
				contact.setFaceUrl(item.optString("face_url"));
				contact.info = item.optString("info");
				contact.username=item.optString("username");
				JSONObject nameObj = item.optJSONObject("name");
				if (nameObj != null) {

					String surname = nameObj.optString("lastName");
					String name = nameObj.optString("firstName");

					// The parts are joined surname first with no separator: lastName "Li" and
					// firstName "Wei" give "LiWei".
					if (surname != null) {
						name = surname + name;
					}

					contact.setName(name);
				}

				contacts.add(contact);
			}

			section.contacts = contacts;
		}
	}

}
