/*
 * Converts one share JSON object into a ShareInfo, mapping "desc", "imgurl", "link" and "title" to
 * content, thumbnail, url and title.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.share.ShareInfo;

import org.json.JSONObject;

public class ShareInfoParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseShare(json);
	}

	protected ShareInfo parseShare(JSONObject json) {
		ShareInfo item = new ShareInfo();
		// The "count" key lands in errorCode and defaults to 0 when absent.
		item.errorCode = json.optInt("count");
		item.content = json.optString("desc");
		item.thumbnail = json.optString("imgurl");
		item.url = json.optString("link");
		item.title = json.optString("title");
		return item;
	}
}
