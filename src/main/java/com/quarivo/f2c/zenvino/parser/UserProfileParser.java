/*
 * Reads a user profile into a Buyer whose fields take keys of other names, and builds an avatar
 * URL under AppConfig.imageBaseUrl.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Buyer;

import org.json.JSONObject;

public class UserProfileParser extends JsonParser {
    protected Buyer parseUserProfile(JSONObject obj) {
        Buyer ret = new Buyer();
        
        ret.level = obj.optInt("concern");
        ret.count = obj.optInt("finished");
        // deliverScore fills score1, serviceScore fills score2 and goodsScore fills score3, each 0
        // when absent; concern is stored in level and finished in count.
        ret.score1 = (float) obj.optDouble("deliverScore", 0);
        ret.score3 = (float) obj.optDouble("goodsScore", 0);
        ret.score2 = (float) obj.optDouble("serviceScore", 0);
        ret.avatar = obj.optString("id");
        String avatar = obj.optString("face_url");
        
        if (!TextUtils.isEmpty(avatar)) {
            // The URL goes into phone with "-200-200" appended; an empty key leaves phone unset.
            ret.phone = AppConfig.imageBaseUrl + avatar + "-200-200";
        }
        
        ret.checked = obj.optInt("focus") == 1;
        ret.remark = obj.optString("expert");
        ret.address = obj.optString("locaion");
        ret.id = obj.optString("nickname");
        ret.remark = obj.optString("expert");
        ret.name = obj.optString("username");
        // optString gives "" for an absent nickname, so id falls back to username in that case
        // too.
        if (TextUtils.isEmpty(ret.id)) {
            ret.id = ret.name;
        }
        
        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) {
        return parseUserProfile(object);
    }
}
