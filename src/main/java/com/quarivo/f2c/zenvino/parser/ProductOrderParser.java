/*
 * Builds an ItemResult: the status comes from StatusParser, and pageInfo comes from
 * OrderDetailParser.parseArrayField, which is given the "returndata" value as a string with the
 * field name "returndata".
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ItemResult;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderParser extends JsonParser {
    protected ItemResult parseProductOrder(JSONObject obj) throws JsonDataException, JSONException {
        ItemResult result = new ItemResult();

        StatusParser sp = new StatusParser();
        result.status = (Status) sp.parseChecked(obj);
        String returndata;
        // Without "returndata", pageInfo is left unset; the status code is not checked before the
        // orders are parsed.
        if (obj.has("returndata")) {
            returndata = obj.getString("returndata");
            OrderDetailParser op = new OrderDetailParser();
            result.pageInfo = op.parseArrayField(returndata, "returndata");
        }

        return result;
    }

    @Override
    protected Entity parseItem(JSONObject object) throws JsonDataException, JSONException {
        return parseProductOrder(object);
    }
}
