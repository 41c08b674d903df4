/*
 * Reads the top-level "returndata" value as a boolean into a FlagResult; parseItem hands every
 * object to parseBoolean, and an absent or unreadable value yields false.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.FlagResult;

import org.json.JSONObject;

public class BooleanResultParser extends JsonParser {
    protected FlagResult parseBoolean(JSONObject obj) {
        FlagResult ret = new FlagResult();
        
        ret.flag = obj.optBoolean("returndata", false);
        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) {
        return parseBoolean(object);
    }
}
