/*
 * Maps one category JSON object onto an ActivityInfo, storing its values in fields of other names;
 * parseItem passes each object to parseCategory.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ActivityInfo;

import org.json.JSONObject;

public class CategoryParser extends JsonParser {
    protected ActivityInfo parseCategory(JSONObject obj) {
        ActivityInfo ret = new ActivityInfo();
        
        // categoryId goes to title, id to subtitle, name to imageUrl, needImg to start, position
        // to end and status to state; absent strings give "" and absent numbers 0.
        ret.title = obj.optString("categoryId");
        ret.subtitle = obj.optString("id");
        ret.imageUrl = obj.optString("name");
        ret.start = obj.optInt("needImg");
        ret.end = obj.optInt("position");
        ret.state = obj.optInt("status");
        
        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) {
        return parseCategory(object);
    }
}
