/*
 * Parses a user JSON object into a UserDetail. A status_date object goes through a new DateParser
 * into statusDate, the JSON id lands in sessionId, and uId lands in id. The two image keys,
 * face_url and faceUrl, become faceUrl and faceUrlLarge by prefixing AppConfig.imageBaseUrl.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.TimeResult;
import com.quarivo.f2c.zenvino.model.UserDetail;

import org.json.JSONObject;

public class UserParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) throws JsonDataException {
        return parseUser(json);
    }

    protected UserDetail parseUser(JSONObject json) throws JsonDataException {

        UserDetail item = new UserDetail();

        if (json.optJSONObject("status_date") != null) {
            DateParser dateParser = new DateParser();
            item.statusDate = (TimeResult) dateParser.parseChecked(json.optJSONObject("status_date"));
        }
        item.sessionId = json.optString("id");
        item.id = json.optString("uId");
        item.nickname = json.optString("nickname");
        item.username = json.optString("username");

        // Only non-empty keys are prefixed, so a missing key leaves the field null instead of
        // holding the bare base URL.
        String faceUrl = json.optString("face_url");
        if (!TextUtils.isEmpty(faceUrl)) {
            item.faceUrl = AppConfig.imageBaseUrl + faceUrl;
        }

        String faceUrlLarge = json.optString("faceUrl");
        if (!TextUtils.isEmpty(faceUrlLarge)) {
            item.faceUrlLarge = AppConfig.imageBaseUrl + faceUrlLarge;
        }

        return item;
    }
}
