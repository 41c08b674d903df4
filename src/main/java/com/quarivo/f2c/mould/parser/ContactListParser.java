/*
 * Fills a Section's contactList from the "returndata" array of a contact response, as the
 * ContactResultParser hook. Each element becomes a Contact with its text fields copied, its change
 * time trimmed and its statusCode taken from VcardBuilder. Entries whose status is "2" are left
 * out before any other field is read. If "returndata" is absent or not an array, the section's
 * list is not touched.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.ui.utils.VcardBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListParser extends ContactResultParser {

    @Override
    protected void parseContactList(JSONObject jObject, Section section) throws JSONException {
        JSONArray jContactObjArray = jObject.optJSONArray("returndata");
        if (jContactObjArray != null) {
            ArrayList<Contact> contactArray = new ArrayList<Contact>(jContactObjArray.length());
            for (int i = 0; i < jContactObjArray.length(); ++i) {
                Contact temp = new Contact();
                // An element that is not an object throws JSONException, which aborts the whole
                // list so no list is stored.
                JSONObject tempJson = jContactObjArray.getJSONObject(i);

                temp.status = tempJson.optString("status");
                if ("2".equals(temp.status)) {
                    continue;
                }
                temp.id = tempJson.optString("id");
                temp.info = tempJson.optString("info");
                temp.typeFlag = tempJson.optString("typeFlag");
                temp.otherId = tempJson.optString("otherId");
                String changeTime = tempJson.optString("changeTime");
                // cut off the fractional seconds
                if (changeTime.indexOf(46) != -1) {
                    changeTime = changeTime.substring(0, changeTime.indexOf(46));
                }
                temp.changeTime = changeTime;

                temp.msg = tempJson.optString("msg");
                temp.faceKey = tempJson.optString("faceKey");
                temp.setMobile(tempJson.optString("mobile"));
                temp.setUserName(tempJson.optString("userName"));
                temp.nickname = tempJson.optString("nickname");

                // Computed after typeFlag and status are set, since it reads both.
                temp.statusCode = VcardBuilder.resolveStatusCode(temp.typeFlag, temp.status);
                contactArray.add(temp);
            }

            section.contactList = contactArray;
        }
    }

}
