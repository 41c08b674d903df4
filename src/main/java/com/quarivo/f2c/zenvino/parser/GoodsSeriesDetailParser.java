/*
 * Combines two parsers into an EventPair. ShopInfoParser reads the whole object into a RoundConfig
 * stored as second, and GoodsParser reads the nested "goodsseries" object into a Goods stored as
 * first. Both parsers are fields, reused on every call.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.Goods;
import com.quarivo.f2c.zenvino.model.RoundConfig;

import org.json.JSONObject;

public class GoodsSeriesDetailParser extends JsonParser {

    GoodsParser seriesParser = new GoodsParser();
    ShopInfoParser goodsParser = new ShopInfoParser();

    protected EventPair parseGoodsSeriesDetail(JSONObject obj) throws JsonDataException {
        EventPair ret = new EventPair();
        ret.second = (RoundConfig) goodsParser.parseChecked(obj);

        JSONObject seriesObj = obj.optJSONObject("goodsseries");
        if (seriesObj != null) {
            ret.first = (Goods) seriesParser.parseChecked(seriesObj);
            // Runs only when "goodsseries" is an object; limited is true only when the RoundConfig
            // limit is 1.
            ret.first.limited = ret.second.limit == 1;
        }

        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) throws JsonDataException {
        return parseGoodsSeriesDetail(object);
    }
}
