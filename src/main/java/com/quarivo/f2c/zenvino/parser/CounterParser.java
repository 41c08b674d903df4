/*
 * Reads a counter response into an IntPair, with "s" as first and "data" as second; absent or
 * non-numeric values become 0, and parseItem passes each object to parseCounter.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.IntPair;

import org.json.JSONObject;

public class CounterParser extends JsonParser {
    protected IntPair parseCounter(JSONObject obj) {
    	IntPair ret = new IntPair();
        
        ret.first = obj.optInt("s");
        ret.second = obj.optInt("data");
        
        return ret;
    }

    
    @Override
    protected Entity parseItem(JSONObject object) {
        return parseCounter(object);
    }
}
