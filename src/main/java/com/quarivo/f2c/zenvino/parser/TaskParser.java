/*
 * Parses each JSON item into a Measurement: name, description and rules are read as strings, and
 * leftTimes, id, currentScore and percent as ints, so missing keys give empty strings or 0.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Measurement;

import org.json.JSONObject;

public class TaskParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseTask(json);
    }

    protected Measurement parseTask(JSONObject json) {

        Measurement item = new Measurement();

        item.name = json.optString("name");
        item.leftTimes = json.optInt("leftTimes");
        item.id = json.optInt("id");
        item.currentScore = json.optInt("currentScore");
        item.description = json.optString("description");
        item.percent = json.optInt("percent");
        item.rules = json.optString("rules");

        return item;
    }

}
