/*
 * Builds chat message content as hand-formatted JSON strings and wraps an image reference into a
 * ChatMessage. createMessage fills a ChatMessage from the current user name and a clock value
 * shifted by F2CApplication.lastChangeTime, taking its content from buildContentJson.
 * buildContentJson picks a field layout by numeric type and escapes only the text argument.
 */
package com.quarivo.f2c.im.util;

import android.text.TextUtils;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.UserSession;

import java.util.Locale;

import org.json.JSONObject;

public class MessageBuilder {
    public static ChatMessage createMessage(String content, int width, int height) {
        ChatMessage chatMessage = new ChatMessage();

        // The content string goes in the img slot of a type 2 layout, giving for example
        // {"type":2,"img":"a.jpg","width":100,"height":50}.
        chatMessage.content = MessageBuilder.buildContentJson(2, null, null, content, null, null, null, 0, width, height, null, -1);

        chatMessage.width = width;
        chatMessage.height = height;
        chatMessage.contentType = 1;

        chatMessage.senderId = UserSession.getUserName();
        chatMessage.status = 1;
        chatMessage.time = FileUtils2.formatDateTime(System.currentTimeMillis() + F2CApplication.lastChangeTime);
        chatMessage.outgoing = false;

        return chatMessage;
    }

    /**
     * Returns "" for any type outside 1 to 8. Arguments a layout does not use are ignored, and a
     * null string argument placed in a layout is written as the word null by String.format.
     */
    public static String buildContentJson(int type, String id, String text, String img, String audio, String video,
                                          String title, int length, int width, int height, String price, int isOnSale) {
        String json = "";

        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(text)) {
            try {
                // escape the text as a JSON string value by cutting it out of {"text":"..."}
                jsonObject.put("text", text);
                String temp = jsonObject.toString();
                // The escaped value starts after the 9-character prefix {"text":" and ends before
                // the closing "}, so text a"b yields a\"b. Null or empty text skips this step and
                // stays as given.
                text = temp.substring(9, temp.length() - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (type) {
            case 1:
                // text message
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"text\":\"%s\"}", type, text);
                break;
            case 2:
                // image message
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"img\":\"%s\",\"width\":%d,\"height\":%d}",
                        type, img, width, height);
                break;
            case 3:
                // audio message
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"audio\":\"%s\",\"length\":%d}", type, audio,
                        length);
                break;
            case 4:
                // video message
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"video\":\"%s\",\"length\":%d,\"img\":\"%s\"," +
                                "\"title\":\"%s\",\"text\":\"%s\"}",
                        type, video, length, img, title, text);
                break;
            case 5:
                // goods message
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"id\":\"%s\",\"img\":\"%s\",\"title\":\"%s\"," +
                        "\"price\":\"%s\",\"isOnSale\":%s}", type, id, img, title, price, isOnSale);
                break;
            // Types 6, 7 and 8 share one layout and differ only in the type number written.
            case 6:
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"id\":\"%s\",\"img\":\"%s\",\"title\":\"%s\"," +
                        "\"text\":\"%s\"}", type, id, img, title, text);
                break;
            case 7:
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"id\":\"%s\",\"img\":\"%s\",\"title\":\"%s\"," +
                        "\"text\":\"%s\"}", type, id, img, title, text);
                break;
            case 8:
                json = String.format(Locale.getDefault(), "{\"type\":%s,\"id\":\"%s\",\"img\":\"%s\",\"title\":\"%s\"," +
                        "\"text\":\"%s\"}", type, id, img, title, text);
                break;
            default:
                break;
        }

        return json;
    }

}
