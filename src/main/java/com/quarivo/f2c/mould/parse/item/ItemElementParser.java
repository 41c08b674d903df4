/*
 * Turns one element object into a MapBounds subclass picked by its integer "t": 1 gives a
 * LocatedItem, 3 a FilterOption, 2 a ScheduleItem, and any other value gives null. Each branch
 * first copies the shared "f", "x", "y", "w" and "h" values through applyCommonFields, then reads
 * the optional "ext" object. For kinds 1 and 3 the "w" value, already stored in east, picks the
 * image size tier before the URL is suffixed and prefixed with AppConfig.imageBaseUrl, so
 * applyCommonFields must run first. parseItem, the JsonParser override, only delegates to
 * parseElement.
 */
package com.quarivo.f2c.mould.parse.item;

import android.graphics.Color;
import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.advert.FilterOption;
import com.quarivo.f2c.mould.types.advert.LocatedItem;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.mould.types.advert.ScheduleItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONObject;

/** 帖子物件解析 */
public class ItemElementParser extends JsonParser
{
	// [[====|INNER METHODS|====]]

	/**
	 * 映射通常字段
	 * @param json JSON对象
	 * @param item 物件
	 * @param kind 物件类别
	 */
	private void applyCommonFields(JSONObject json, MapBounds item, int kind)
	{
		// zoomMin receives the element kind passed in from "t", not a value read here.
		item.zoomMin = kind;
		item.zoomMax = json.optInt("f");
		item.north = json.optDouble("x", 0.d);
		item.south = json.optDouble("y", 0.d);
		item.east = json.optDouble("w", 0.3);
		item.west = json.optDouble("h", 0.3);
		// Only the "h" value is clamped: an explicit zero or negative height becomes 0.1, while
		// "w" is kept as sent.
		if (item.west <= 0.d) item.west = 0.1;
	}

	/**
	 * 解析物件
	 * @param json JSON对象
	 * @return 物件，未知类别为null
	 */
	protected MapBounds parseElement(JSONObject json)
	{
		// Stays null for any "t" other than 1, 2 or 3, so callers must handle a null element.
		MapBounds result = null;
		int kind = json.optInt("t");
		switch (kind)
		{
			case 1:
			{
				LocatedItem le = new LocatedItem();
				applyCommonFields(json, le, kind);
				JSONObject ext = json.optJSONObject("ext");
				if (ext != null)
				{
					if (ext.has("action")) le.json = ext.optJSONObject("action");
					le.distance = ext.optLong("time");
					le.place = ext.optString("url");
					int size = 200; // 默认图片大小
					// Example: w 0.95 gives 480, w 0.5 gives 360, and the default w of 0.3 keeps
					// 200.
					if (le.east >= 0.9)
					{ // 屏占比较大
						size = 480;
					}
					else if (le.east >= 0.45)
					{
						size = 360;
					}
					le.place = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(le.place, size, 0);
				}
				result = le;
			} break;
			case 3:
			{
				FilterOption opt = new FilterOption();
				applyCommonFields(json, opt, kind);
				JSONObject ext = json.optJSONObject("ext");
				if (ext != null)
				{
					if (ext.has("action")) opt.json = ext.optJSONObject("action");
					opt.time = ext.optLong("time");
					opt.label = ext.optString("name");
					// -2 marks an absent price, and the flag tests below rely on that mark.
					opt.minValue = ext.optDouble("price", -2.d);
					opt.maxValue = ext.optDouble("dPrice", -2.d);
					opt.url = ext.optString("url");
					// 控制显示规则
					if (!TextUtils.isEmpty(opt.label)) opt.sortOrder |= FilterOption.FLAG_ONE;
					if (-2d < opt.maxValue) opt.sortOrder |= FilterOption.FLAG_FOUR;
					// Example: price 99 with dPrice 79 sets FLAG_FOUR and FLAG_TWO; price 99 with
					// no dPrice (-2) sets FLAG_TWO only.
					if (-1d < opt.minValue && opt.maxValue < opt.minValue) opt.sortOrder |= FilterOption.FLAG_TWO;
					// fallback is set only inside the ext block, so an element without "ext" keeps
					// the FilterOption default.
					if (opt.sortOrder == 0) opt.fallback = 1;
					int size = 200; // 默认图片大小
					if (opt.east >= 0.9)
					{ // 屏占比较大
						size = 480;
					}
					else if (opt.east >= 0.45)
					{
						size = 360;
					}
					opt.url = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(opt.url, size, 0);
				}
				result = opt;
			} break;
			case 2:
			{
				ScheduleItem qr = new ScheduleItem();
				applyCommonFields(json, qr, kind);
				JSONObject ext = json.optJSONObject("ext");
				if (ext != null)
				{
					if (ext.has("action")) qr.json = ext.optJSONObject("action");
					qr.timestamp = ext.optLong("time");
					qr.dayOfWeek = ext.optInt("align");
					qr.startHour = ext.optInt("size");
					qr.endHour = ext.optInt("color", Color.GRAY);
					qr.title = ext.optString("text");
					// A missing "size" reads as 0, so it also falls back to 15.
					if (qr.startHour <= 0) qr.startHour = 15; // 字号默认15
				}
				result = qr;
			} break;
		}
		return result;
	}


	// [[====|OVERRIDE METHODS|====]]

	@Override
	protected Entity parseItem(JSONObject json)
	{
		return parseElement(json);
	}

}
