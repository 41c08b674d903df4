/*
 * Builds a CommentList from the status read off the whole object plus the items UserParser parses
 * from the "returndata" value.
 */
package com.quarivo.f2c.zenvino.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.model.CommentList;
import com.quarivo.f2c.zenvino.model.Status;

import org.json.JSONObject;

public class ResultParser extends JsonParser {
	protected CommentList parseResult(JSONObject json) throws JsonDataException{
		CommentList comment = new CommentList();
		StatusParser StatusParser = new StatusParser();
		comment.status = (Status)StatusParser.parseChecked(json);
		UserParser UserParser = new UserParser(); 
		// returndata is read as text, giving "" when missing, and handed to parseArrayField with
		// null as its second argument.
		ItemList info = UserParser.parseArrayField(json.optString("returndata"), null);
		comment.items = info;
		return comment;
	}
	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException {
		return parseResult(json);
	}
}
