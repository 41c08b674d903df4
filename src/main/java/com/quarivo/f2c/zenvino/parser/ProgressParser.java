/*
 * Parses each JSON item into a Rating with an int id, a name string and a percent read as a long;
 * missing keys give 0 or an empty string.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Rating;

import org.json.JSONObject;

public class ProgressParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseProgress(json);
    }

    protected Rating parseProgress(JSONObject json) {

        Rating item = new Rating();

        item.id = json.optInt("id");
        item.name = json.optString("name");
        item.percent = json.optLong("percent");

        return item;
    }

}
