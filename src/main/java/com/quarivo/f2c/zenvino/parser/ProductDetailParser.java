/*
 * Builds a ListResult from a status and a list of events. StatusParser reads the status, and
 * EventParser.parseArrayField receives the "returndata" value as a string together with the field
 * name "returndata".
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ListResult;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONObject;

public class ProductDetailParser extends JsonParser {
    protected ListResult parseProductDetail(JSONObject obj) throws JsonDataException {
        ListResult result = new ListResult();

        StatusParser sp = new StatusParser();
        result.status = (Status) sp.parseChecked(obj);
        EventParser ap = new EventParser();
        // The list is parsed whatever the status code is; optString gives "" when "returndata" is
        // absent.
        result.records = ap.parseArrayField(obj.optString("returndata"), "returndata");

        return result;
    }

    @Override
    protected Entity parseItem(JSONObject object) throws JsonDataException {
        return parseProductDetail(object);
    }
}
