/*
 * Fills a Section with a single Contact built from the first element of the "returndata" array.
 * That contact gets the uid, info, friend flag, phone, photo, vestName, and the nickname as its
 * display name.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.types.Section;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser extends ContactResultParser {

	@Override
	protected void parseContactList(JSONObject jsonObj, Section ret) throws JSONException {
		JSONArray returnList = jsonObj.optJSONArray("returndata");
		// An absent or empty array, or an empty first object, leaves ret.contacts untouched
		// instead of setting an empty list.
		if (returnList != null && returnList.length() > 0) {
			JSONObject jsonObj2 = returnList.getJSONObject(0);
			if (jsonObj2 != null && jsonObj2.length() > 0) {
				String nickName = jsonObj2.optString("nickname");
				ArrayList<Contact> contacts = new ArrayList<Contact>(1);
				Contact oneContact = new Contact();
				oneContact.uid = jsonObj2.optString("uid");
				oneContact.info = jsonObj2.optString("info");
				oneContact.isMyFriend = jsonObj2.optString("isMyFriend");
				oneContact.setPhone(jsonObj2.optString("mobile"));
				oneContact.setPhotoUri(jsonObj2.optString("face_url"));
				oneContact.vestName = jsonObj2.optString("vestName");
				oneContact.setDisplayName(nickName);
				contacts.add(oneContact);
				ret.contacts = contacts;
			}
		}
	}
}
