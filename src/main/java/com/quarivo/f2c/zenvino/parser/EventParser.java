/*
 * Reads one event object into an ActivityDetail. Comma-separated brand and category strings become
 * arrays, image keys become sized URLs under AppConfig.imageBaseUrl, and status is raised to at
 * least 1.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ActivityDetail;

import org.json.JSONObject;

public class EventParser extends JsonParser {
    
    protected ActivityDetail parseEvent(JSONObject obj) {
        ActivityDetail result = new ActivityDetail();
        // focused is true only when "iffoucus" is 1.
        result.focused = obj.optInt("iffoucus", 0) == 1;
        String brands = obj.optString("brands");
        // Full-width commas become ASCII commas before splitting, so "a，b" gives {"a", "b"}. trim
        // runs only in that case, and split leaves spaces inside items, so "a, b" gives {"a", "
        // b"}.
        if (brands.contains("，")) {
            brands = brands.replace("，", ",").trim();
        }
        
        // An absent or empty value leaves brands unset instead of holding a one-item array
        // containing "".
        if (!TextUtils.isEmpty(brands)) {
            result.brands = brands.split(",");
        }

        result.buyerId = obj.optInt("buyerId");
        result.status = obj.optInt("status");
        // An absent status reads as 0 and so also becomes 1.
        if (result.status < 1) {
            result.status = 1;
        }
        result.id = obj.optString("id");
        String categories = obj.optString("categories");
        if (categories.contains("，")) {
            categories = categories.replace("，", ",").trim();
        }
        if (!TextUtils.isEmpty(categories)) {
            result.categories = categories.split(",");
        }

        result.location = obj.optString("location");
        result.username = obj.optString("username");
        result.eventName = obj.optString("eventName");

        String inletImg = obj.optString("inletImg");
        if (!TextUtils.isEmpty(inletImg)) {
            // An empty key leaves the URL unset; otherwise "-300-300" is appended, as is also done
            // for locationImg below.
            result.inletImgUrl = AppConfig.imageBaseUrl + inletImg + "-300-300";
        }

        result.pageSize = obj.optInt("pagesize");
        result.start = obj.optInt("start");
        result.timeZone = obj.optString("timeZone");
        result.startTime = obj.optLong("startTime");
        result.endTime = obj.optLong("endTime");
        result.locationDesc = obj.optString("locationDesc");

        String locationImg = obj.optString("locationImg");
        if (!TextUtils.isEmpty(locationImg)) {
            result.locationImgUrl = AppConfig.imageBaseUrl + locationImg + "-300-300";
        }

        result.noReadNum = obj.optInt("noReadNum");
        result.orderNum = obj.optInt("orderNum");
        result.replyNum = obj.optInt("replyNum");
        result.wantsNum = obj.optInt("wantsNum");
        return result;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) {
        return parseEvent(object);
    }
}
