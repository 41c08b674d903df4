/*
 * Builds a SystemTimeResult by parsing the whole response with a fresh StatusParser, then reading
 * SystemTime as a long from the returndata object.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.zenvino.model.SystemTimeResult;

import org.json.JSONObject;

public class SystemTimeParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) throws JsonDataException {
        return parseSystemTime(json);
    }

    protected SystemTimeResult parseSystemTime(JSONObject json) throws JsonDataException {

        SystemTimeResult item = new SystemTimeResult();

        // A new StatusParser is made on each call; it reads the top-level status, totalNum and
        // hasMore from this same json.
        StatusParser statusParser = new StatusParser();
        item.status = (Status) statusParser.parseChecked(json);

        // Without a returndata object, or without its SystemTime key, systemTime stays 0.
        JSONObject data = json.optJSONObject("returndata");
        if (data != null) {
            item.systemTime = data.optLong("SystemTime");
        }

        return item;
    }

}
