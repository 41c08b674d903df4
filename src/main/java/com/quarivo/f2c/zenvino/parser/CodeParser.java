/*
 * Parses each JSON item into an Index and copies only its integer code, which is 0 when the key is
 * missing or not numeric.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Index;

import org.json.JSONObject;

public class CodeParser extends JsonParser {

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseCode(json);
    }

    protected Index parseCode(JSONObject json) {

        Index item = new Index();

        item.code = json.optInt("code");

        return item;
    }

}
