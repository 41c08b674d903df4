/*
 * Builds a PageResult from a category page response. StatusParser reads the status from the
 * top-level object, then CategoryParser turns each "returndata" element into an ActivityInfo.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.PageResult;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONObject;

public class CategoryResultParser extends JsonParser {
    
    protected PageResult parseCategoryResult(JSONObject obj) throws JsonDataException {
        PageResult ret = new PageResult();
        
        StatusParser sp = new StatusParser();
        ret.status = (Status) sp.parseChecked(obj);
        
        CategoryParser cp = new CategoryParser();
        // The list is parsed whatever the status code is; optJSONArray gives null when
        // "returndata" is missing or not an array.
        ret.data = cp.parseList(obj.optJSONArray("returndata"));
        
        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) throws JsonDataException {
        return parseCategoryResult(object);
    }
}
