/*
 * Parses a user JSON object into a UserInfo, copying nickname, username, id and faceUrl as
 * strings; EventDetailParser uses it for its user object.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.UserInfo;

import org.json.JSONObject;

public class UserInfoParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseUserInfo(json);
    }

    protected UserInfo parseUserInfo(JSONObject json) {

        UserInfo user = new UserInfo();

        user.nickname = json.optString("nickname");
        user.username = json.optString("username");
        user.id = json.optString("id");
        user.faceUrl = json.optString("faceUrl");
        // A non-empty key such as abc becomes the base URL plus abc-100-100, while an empty or
        // missing key stays empty.
        if (!TextUtils.isEmpty(user.faceUrl)) {
            user.faceUrl = AppConfig.imageBaseUrl + user.faceUrl + "-100-100";
        }

        return user;
    }

}
