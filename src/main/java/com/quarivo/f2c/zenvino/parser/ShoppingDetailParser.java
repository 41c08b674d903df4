/*
 * Builds a ShoppingDetail from a JSON object by handing its buyer object to a UserProfileParser
 * and its events object to an EventParser; both parsers are held in fields and reused. The results
 * are cast to Buyer and ActivityDetail, so those parsers must produce those types. A missing or
 * non-object key leaves the matching field null.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;

import org.json.JSONObject;

public class ShoppingDetailParser extends JsonParser {

    UserProfileParser buyerParser = new UserProfileParser();

    EventParser eventsParser = new EventParser();

    @Override
    protected Entity parseItem(JSONObject json) throws JsonDataException {
        return parseShoppingDetail(json);
    }

    protected ShoppingDetail parseShoppingDetail(JSONObject json) throws JsonDataException {

        ShoppingDetail item = new ShoppingDetail();

        JSONObject buyer = json.optJSONObject("buyer");

        if (buyer != null) {
            item.buyer = (Buyer) buyerParser.parseChecked(buyer);
        }

        JSONObject events = json.optJSONObject("events");
        if (events != null) {
            item.events = (ActivityDetail) eventsParser.parseChecked(events);
        }

        return item;
    }
}
