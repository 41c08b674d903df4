/*
 * Builds a ListingItem from a post object: scalar fields are copied with defaults, an author
 * ContactInfo is assembled from "uid", "nN", "head", "iC" and the post type, the "pL" array
 * becomes a list of ContactInfo, and "items" is handed to a shared ThemedElementParser. The
 * element prefix given to that parser depends on the post type, so it is set on the shared
 * instance right before each list parse.
 */
package com.quarivo.f2c.mould.parse.item;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.advert.ContactInfo;
import com.quarivo.f2c.mould.types.advert.ListingItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 帖子实体解析 */
public class PostParser extends JsonParser
{
	// [[====|CLASS VARIABLES|====]]

	/** 内带的【物件】解析器 */
	static ThemedElementParser themedParser;


	// [[====|INNER METHODS|====]]

	private ArrayList parseUsers(Object value)
	{
		ArrayList list = new ArrayList();
		// A missing or JSON-null "pL" yields an empty list, never null.
		if (value != null && value != JSONObject.NULL)
		{
			JSONArray arr = (JSONArray)value;
			int len = arr.length();
			if (len > 0)
			{
				for (int i = 0; i < len; i++)
				{
					JSONObject uid = (JSONObject)arr.opt(i);
					// Null entries are skipped, so the result can be shorter than the array.
					if (uid == null || uid == JSONObject.NULL) continue;
					ContactInfo item = new ContactInfo();
					item.phone = uid.optString("id");
					item.email = uid.optString("nick");
					item.address = uid.optString("head");
					list.add(item);
				}
			}
		}
		return list;
	}

	protected ListingItem parsePost(JSONObject json) throws JsonDataException
	{
		ListingItem post = new ListingItem();
		ContactInfo author = new ContactInfo(); // author

		// A missing uid gives -1, which also becomes the author id string "-1".
		post.height = json.optInt("uid", -1);
		post.importance = json.optInt("type");
		post.rank = json.optInt("rC");
		// user
		author.phone = String.valueOf(post.height);
		author.email = json.optString("nN", "");
		author.address = json.optString("head", "");
		author.zipCode = json.optInt("iC");
		author.country = post.importance;
		post.meta = author;
		// attributes
		post.score = json.optDouble("h2w", 0.3);
		post.level = json.optInt("po");
		post.pageSize = json.optInt("seq"); // 序号
		post.total = json.optInt("page");
		post.updatedTime = json.optLong("cDate");
		post.createdTime = json.optLong("date");
		post.itemType = json.optInt("iP");
		post.status = json.optInt("iL");
		post.expireTime = json.optLong("pT");
		post.title = json.optString("tU", "");
		post.subtitle = json.optString("tA", "翻了Ta的牌子");
		post.lastSeen = json.optLong("tT");
		post.pageNo = json.optInt("pC");
		post.pageCount = json.optInt("sC");
		post.sortType = json.optInt("cC");
		post.code = json.optString("con");
		post.name = json.optString("tag");
		post.note = json.optString("from"); // 来源
		post.width = json.optInt("cid");
		post.path = json.optString("uNm");
		post.children = parseUsers(json.opt("pL"));
		if (json.has("items"))
		{
			String prefix = "";
			// 类型2时以 "tag_cid" 作为物件前缀
			if (post.importance == 2) prefix = String.format("%s_%s", post.name, post.width);
			if (themedParser == null) themedParser = new ThemedElementParser(prefix);
			else themedParser.setPrefix(prefix);
			post.owner = themedParser.parseList(json.optJSONArray("items"));
		}
		return post;
	}


	// [[====|OVERRIDE METHODS|====]]

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException
	{
		return parsePost(json);
	}

}
