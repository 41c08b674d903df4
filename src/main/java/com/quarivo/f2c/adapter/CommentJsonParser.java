/*
 * Turns one comment JSON object into a DeliveryInfo, reusing that type's fields: "content" goes to
 * receiver, "id" to address and "tid" to zipCode. A nested "user" object is parsed by
 * BlogUserParser into rule, and "createTime.time" becomes a yyyy-MM-dd string in phone.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.parser.BlogUserParser;
import com.quarivo.f2c.mould.types.DeliveryInfo;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CommentJsonParser extends JsonParser {
    
    protected DeliveryInfo parseComment(JSONObject json) throws JsonDataException {
            DeliveryInfo comment = new DeliveryInfo();
            comment.receiver = json.optString("content");
            comment.address = json.optString("id");
            comment.zipCode = json.optString("tid");
            JSONObject userInfo = json.optJSONObject("user");
            // The user parse sits outside the try block, so a JsonDataException from parseChecked
            // reaches the caller.
            if (userInfo != null) {
                BlogUserParser parser = new BlogUserParser();
                UserInfo user = (UserInfo) parser.parseChecked(userInfo);
                comment.rule = user;
            }
            JSONObject timeObj = json.optJSONObject("createTime");
            if(timeObj != null) {
                try {
                    // optLong gives 0 when "time" is absent, which passes the -1 check and is
                    // formatted as the epoch day, in the device's default time zone.
                    long time = timeObj.optLong("time");
                    if(time != -1){
                        Date date = new Date(time);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        comment.phone = formatter.format(date);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return comment;
    }

    @Override
    protected Entity parseItem(JSONObject json) throws JsonDataException {
        // Each item handed to this parser comes back as a DeliveryInfo built by parseComment.
        return parseComment(json);
    }
}
