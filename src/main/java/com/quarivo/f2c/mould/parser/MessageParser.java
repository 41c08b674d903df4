/*
 * Fills a Section's messageList from the "returndata" array, turning each element into a
 * ChatMessage whose text fields come from lower-case keys. Every element is kept, in array order.
 * A missing array leaves messageList untouched.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.types.Section;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends ContactResultParser {

    @Override
    protected void parseContactList(JSONObject jObject, Section section) throws JSONException {
        JSONArray jMessageArray = jObject.optJSONArray("returndata");
        if (jMessageArray != null) {
            ArrayList<ChatMessage> arrayList = new ArrayList<ChatMessage>(jMessageArray.length());
            for (int i = 0; i < jMessageArray.length(); ++i) {
                ChatMessage chatMessage = new ChatMessage();
                // An element that is not an object throws JSONException, and then no list is
                // stored.
                JSONObject tempJson = jMessageArray.getJSONObject(i);
                // A missing key gives an empty string rather than an exception.
                chatMessage.changeTime = tempJson.optString("changetime");
                chatMessage.id = tempJson.optString("id");
                chatMessage.msg = tempJson.optString("msg");
                chatMessage.sendFlag = tempJson.optString("sendflag");
                chatMessage.sendId = tempJson.optString("sendid");
                chatMessage.status = tempJson.optString("status");
                chatMessage.toFlag = tempJson.optString("toflag");
                chatMessage.toId = tempJson.optString("toid");
                arrayList.add(chatMessage);
            }

            section.messageList = arrayList;
        }
    }

}
