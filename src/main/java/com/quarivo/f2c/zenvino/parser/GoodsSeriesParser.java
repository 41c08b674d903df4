/*
 * Reads only "goodsSeriesId" from the nested "returndata" object into GoodsInfo.unit; without
 * "returndata" an empty GoodsInfo is returned.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.GoodsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSeriesParser extends JsonParser {
    protected GoodsInfo parseGoodsSeries(JSONObject obj) throws JSONException {
        GoodsInfo ret = new GoodsInfo();
        if (obj.has("returndata")) {
            // getJSONObject throws JSONException when "returndata" is present but is not an
            // object.
            obj = obj.getJSONObject("returndata");
            ret.unit = obj.optString("goodsSeriesId");
        }
        return ret;
    }

    @Override
    protected Entity parseItem(JSONObject object) throws JSONException {
        return parseGoodsSeries(object);
    }

}
