/*
 * Turns one comment object into a Comment, building the avatar URL from AppConfig.imageBaseUrl and
 * reading the time from two separate keys.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser extends JsonParser {
    protected Comment parseComment(JSONObject obj) throws JSONException {
        Comment ret = new Comment();
        ret.content = obj.optString("content");
        ret.seriesId = obj.optInt("seriesId");

        // reply is true only when is_reply equals 1; an absent key or any other value gives false.
        ret.reply = obj.optInt("is_reply") == 1;
        ret.username = obj.optString("username");
        ret.faceUrl = obj.optString("face_url");
        if (!TextUtils.isEmpty(ret.faceUrl)) {
            // Only a non-empty key becomes a URL, with "-100-100" appended, so "a.png" becomes
            // imageBaseUrl + "a.png-100-100"; an absent key stays "".
            ret.faceUrl = AppConfig.imageBaseUrl + ret.faceUrl + "-100-100";
        }
        ret.id = obj.optInt("id");
        ret.eventId = obj.optInt("event_id");
        ret.userId = obj.optInt("user_id");
        ret.f2cId = obj.optInt("f2c_id");
        ret.nickname = obj.optString("nickname");
        JSONObject dateObj;
        if(obj.has("comm_time")){
            dateObj = obj.optJSONObject("comm_time");
            // getLong throws JSONException when the nested object lacks "time", and that exception
            // propagates out of parseComment.
            ret.commTimeMillis = dateObj.getLong("time");
        }
        
        if(obj.has("commTime")){
            // This is independent of comm_time: when both keys are present, both fields are set.
            ret.commTime = FileUtils2.formatDateTimeCst(obj.optLong("commTime"));
        }

        return ret;
    }

    @Override
    protected Entity parseItem(JSONObject object) throws JSONException {
        return parseComment(object);
    }
}
