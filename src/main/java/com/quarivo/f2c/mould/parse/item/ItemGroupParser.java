/*
 * Builds a TradeItem from a group object, taking "type" and "h2w" (default 0.3), and parsing the
 * "items" array, when that key exists, through an ItemElementParser.
 */
package com.quarivo.f2c.mould.parse.item;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.advert.TradeItem;

import org.json.JSONObject;

/** 帖子物件组解析 */
public class ItemGroupParser extends JsonParser
{
	// [[====|CLASS VARIABLES|====]]

	/** 内带的【物件】解析器 */
	static ItemElementParser elementParser;


	// [[====|INNER METHODS|====]]

	protected TradeItem parseItemGroup(JSONObject json) throws JsonDataException
	{
		TradeItem group = new TradeItem();
		group.quantity = json.optInt("type");
		group.weight = json.optDouble("h2w", 0.3);
		if (json.has("items"))
		{
			// Created on first need and kept in a static field, so every ItemGroupParser shares
			// one element parser.
			if (elementParser == null) elementParser = new ItemElementParser();
			group.owner = elementParser.parseList(json.optJSONArray("items"));
		}
		return group;
	}


	// [[====|OVERRIDE METHODS|====]]

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException
	{
		return parseItemGroup(json);
	}

}
