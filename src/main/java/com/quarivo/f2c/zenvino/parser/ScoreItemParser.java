/*
 * Reads one score entry into an ItemCount, with "id" as count, "name" as label and "score" as
 * total; absent numbers become 0 and an absent name becomes "".
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemCount;

import org.json.JSONObject;

public class ScoreItemParser extends JsonParser {
    protected ItemCount parseScoreItem(JSONObject obj) {
        ItemCount ret = new ItemCount();

        ret.count = obj.optInt("id");
        ret.label = obj.optString("name");
        ret.total = obj.optInt("score");
        
        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) {
        return parseScoreItem(object);
    }
}
