/*
 * Maps one element object into a BaseItem subclass chosen by "t": 1 gives a DetailedItem, 3 a
 * SearchOption, 2 a ColoredItem. Any other kind yields a bare BaseItem with no fields read, never
 * null. Each known branch copies shared geometry and the "b" colour via applyCommonFields before
 * reading the optional "ext" object, whose "action" becomes a SearchQuery. Every result, including
 * the bare one, gets caption set to the current prefix, which PostParser changes through setPrefix
 * between lists while reusing one instance.
 */
package com.quarivo.f2c.mould.parse.item;

import android.graphics.Color;
import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.advert.BaseItem;
import com.quarivo.f2c.mould.types.advert.ColoredItem;
import com.quarivo.f2c.mould.types.advert.DetailedItem;
import com.quarivo.f2c.mould.types.advert.FilterOption;
import com.quarivo.f2c.mould.types.advert.SearchOption;
import com.quarivo.f2c.mould.types.advert.SearchQuery;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONObject;

/** 帖子物件解析，带分类前缀 */
public class ThemedElementParser extends JsonParser
{
	// [[====|FIELD VARIABLES|====]]

	/** 分类前缀 */
	String prefix;


	// [[====|CONSTRUCTORS|====]]

	/**
	 * Constructor
	 * @param tagPrefix 分类名
	 */
	public ThemedElementParser(String tagPrefix)
	{
		prefix = tagPrefix;
	}


	// [[====|INNER METHODS|====]]

	/**
	 * 映射通常字段
	 * @param json JSON对象
	 * @param item 物件
	 * @param kind 物件类别
	 */
	private void applyCommonFields(JSONObject json, BaseItem item, int kind)
	{
		item.kind = kind;
		item.index = json.optInt("f");
		item.left = json.optDouble("x", 0.d);
		item.top = json.optDouble("y", 0.d);
		item.right = json.optDouble("w", 0.3);
		item.bottom = json.optDouble("h", 0.3);
		try
		{
			// A "#" is prepended, so "b" is expected without one; the default "ffffffff" is opaque
			// white, and a parseColor rejection of bad text is caught, leaving state unchanged.
			item.state = Color.parseColor("#" + json.optString("b", "ffffffff"));
		}
		catch (Exception e)
		{
			// 颜色无效时保留原值
		}
		// Only "h" is clamped: zero or negative becomes 0.1, while "w" is kept as sent.
		if (item.bottom <= 0.d) item.bottom = 0.1;
	}

	/**
	 * 解析帖子物件
	 * @param json JSON对象
	 * @return 帖子物件
	 */
	protected BaseItem parseElement(JSONObject json)
	{
		// Unknown kinds return this plain BaseItem without applyCommonFields, so its geometry
		// keeps the BaseItem defaults.
		BaseItem result = new BaseItem();
		int kind = json.optInt("t");
		switch (kind)
		{
			case 1:
			{
				DetailedItem di = new DetailedItem();
				applyCommonFields(json, di, kind);
				JSONObject ext = json.optJSONObject("ext");
				if (ext != null)
				{
					if (ext.has("action")) di.query = new SearchQuery(ext.optJSONObject("action"));
					di.updatedAt = ext.optLong("time");
					di.description = ext.optString("url");
					int size = 200; // 默认图片大小
					// Tier from "w": 0.95 gives 480, 0.5 gives 360, and the default 0.3 keeps 200.
					if (di.right >= 0.9)
					{ // 屏占比较大
						size = 480;
					}
					else if (di.right >= 0.45)
					{
						size = 360;
					}
					di.description = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(di.description, size, 0);
				}
				result = di;
			} break;
			case 3:
			{
				SearchOption so = new SearchOption();
				applyCommonFields(json, so, kind);
				JSONObject ext = json.optJSONObject("ext");
				if (ext != null)
				{
					if (ext.has("action")) so.query = new SearchQuery(ext.optJSONObject("action"));
					so.time = ext.optLong("time");
					so.label = ext.optString("name");
					so.minValue = ext.optDouble("price", -2.d);
					so.maxValue = ext.optDouble("dPrice", -2.d);
					so.url = ext.optString("url");
					so.subImage = ext.optString("subImg");
					so.hint = ext.optString("pI");
					// 控制显示规则
					if (!TextUtils.isEmpty(so.label)) so.sortOrder |= FilterOption.FLAG_ONE;
					// Same flag rules as ItemElementParser, but no fallback value is set when no
					// flag is added.
					if (-2d < so.maxValue) so.sortOrder |= FilterOption.FLAG_FOUR;
					if (-1d < so.minValue && so.maxValue < so.minValue) so.sortOrder |= FilterOption.FLAG_TWO;
					int size = 200; // 默认图片大小
					if (so.right >= 0.9)
					{ // 屏占比较大
						size = 480;
					}
					else if (so.right >= 0.45)
					{
						size = 360;
					}
					so.url = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(so.url, size, 0);
					// The secondary image always uses the 200 size, whatever the element width.
					so.subImage = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(so.subImage, 200, 0);
				}
				result = so;
			} break;
			case 2:
			{
				ColoredItem ci = new ColoredItem();
				applyCommonFields(json, ci, kind);
				JSONObject ext = json.optJSONObject("ext");
				if (ext != null)
				{
					if (ext.has("action")) ci.query = new SearchQuery(ext.optJSONObject("action"));
					ci.createdAt = ext.optLong("time");
					ci.weight = ext.optInt("align");
					ci.size = ext.optInt("size");
					try
					{
						// The default "ff888888" is an opaque grey; an unparsable "tC" leaves
						// color unchanged.
						ci.color = Color.parseColor("#" + ext.optString("tC", "ff888888"));
					}
					catch (Exception e)
					{
						// 颜色无效时保留原值
					}
					ci.name = ext.optString("text");
					// A missing "size" reads as 0 and is raised to 13 as well.
					if (ci.size < 13) ci.size = 13; // 字号最小13
				}
				result = ci;
			} break;
		}
		// Runs after the switch so every returned element, known kind or not, carries the prefix.
		result.caption = prefix;
		return result;
	}


	// [[====|OVERRIDE METHODS|====]]

	@Override
	protected Entity parseItem(JSONObject json)
	{
		return parseElement(json);
	}


	// [[====|ACCESS METHODS|====]]

	/**
	 * 设置prefix
	 * @param prefix 分类名
	 */
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

}
