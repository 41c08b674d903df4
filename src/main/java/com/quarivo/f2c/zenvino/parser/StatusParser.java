/*
 * Builds a Status from a response: code and desc come from the nested status object, while
 * totalNum and hasMore come from the top level.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONObject;

public class StatusParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseStatus(json);
    }

    protected Status parseStatus(JSONObject json) {

        Status item = new Status();

        JSONObject status = json.optJSONObject("status");
        if (status != null) {
            item.code = status.optInt("code");
            // Without a desc key the default empty string stays, and a missing status object also
            // keeps code at -1.
            if (status.has("desc")) {
                item.desc = status.optString("desc");
            }
        }

        item.totalNum = json.optInt("totalNum");
        item.hasMore = json.optBoolean("hasMore");

        return item;
    }

}
