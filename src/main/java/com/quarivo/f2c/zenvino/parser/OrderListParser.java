/*
 * Builds a Record: status from StatusParser on the whole object, then the "returndata" rows parsed
 * by OrderItemParser. List-level fields are lifted from the first row.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.model.BuyerRating;
import com.quarivo.f2c.zenvino.model.Record;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONObject;

public class OrderListParser extends JsonParser {
	protected Record parseOrderList(JSONObject json) throws JsonDataException{
		Record result = new Record();
		StatusParser StatusParser = new StatusParser();
		result.status = (Status)StatusParser.parseChecked(json);
		OrderItemParser OrderItemParser = new OrderItemParser(); 
		ItemList info = OrderItemParser.parseList(json.optJSONArray("returndata"));
		result.info = info;
		// An empty list leaves pageSize, pageNum, name and desc at their defaults. Otherwise they
		// take the first row's fId, userId, prefixed image URL and vestName.
		if(info.size() > 0){
			result.pageSize = ((BuyerRating)info.get(0)).level;
			result.pageNum = ((BuyerRating)info.get(0)).state;
			result.name = ((BuyerRating)info.get(0)).title;
			result.desc = ((BuyerRating)info.get(0)).subtitle;
		}
		return result;
	}
	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException {
		return parseOrderList(json);
	}
}
