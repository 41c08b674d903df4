/*
 * Builds an EventDetail from a JSON object. The user object goes to a UserInfoParser and the
 * comment object to a CommentParser; both parsers are held in fields and reused across calls. The
 * GoodsSeries and ShoppingEvents objects are stored unparsed. Each part is filled only when its
 * key exists, so absent parts stay null.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.EventDetail;
import com.quarivo.f2c.zenvino.model.UserInfo;

import org.json.JSONObject;

public class EventDetailParser extends JsonParser {

    UserInfoParser userParser = new UserInfoParser();

    CommentParser commentParser = new CommentParser();

    @Override
    protected Entity parseItem(JSONObject json) throws JsonDataException {
        return parseEventDetail(json);
    }

    protected EventDetail parseEventDetail(JSONObject json) throws JsonDataException {

        EventDetail item = new EventDetail();

        if (json.has("user")) {
            JSONObject userInfo = json.optJSONObject("user");
            item.user = (UserInfo) userParser.parseChecked(userInfo);
        }

        if (json.has("GoodsSeries")) {
            item.goodsSeries = json.optJSONObject("GoodsSeries");
        }

        if (json.has("comment")) {
            JSONObject comment = json.optJSONObject("comment");
            // optJSONObject returns null when the comment value is not an object, and in that case
            // comment stays null.
            if (comment != null) {
                item.comment = (Comment) commentParser.parseChecked(comment);
            }
        }

        if (json.has("ShoppingEvents")) {
            item.shoppingEvents = json.optJSONObject("ShoppingEvents");
        }

        return item;
    }

}
