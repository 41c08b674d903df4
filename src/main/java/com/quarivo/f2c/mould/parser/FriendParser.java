/*
 * Maps one friend JSON object to a StatusInfo, with parseItem handing each item to parseFriend.
 * The "friend", "fromSeq" and "seq" keys go into its success, code and message fields, and the
 * nested "userInfo" object becomes its StockInfo.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.StatusInfo;
import com.quarivo.f2c.mould.types.StockInfo;

import org.json.JSONObject;

/**
 * 类名:FriendParser.java<br>
 * 描述:好友解释器<br>
 *
 */
public class FriendParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject json) {
		return parseFriend(json);
	}

	/**
	 * 解析UserInfo
	 *
	 * @param json
	 */
	private StockInfo parseUserInfo(JSONObject json) {
		// Every field is read with optString, so a missing key becomes an empty string, never
		// null.
		StockInfo userInfo = new StockInfo();
		userInfo.concernCount = json.optString("concernCount");
		userInfo.f2cId = json.optString("f2cId");
		userInfo.faceUrl = json.optString("faceUrl");
		userInfo.gender = json.optString("gender");
		userInfo.id = json.optString("id");
		userInfo.info = json.optString("info");
		userInfo.mobile = json.optString("mobile");
		userInfo.nickname = json.optString("nickname");
		userInfo.status = json.optString("status");
		userInfo.username = json.optString("username");
		return userInfo;
	}

	protected StatusInfo parseFriend(JSONObject json) {
		StatusInfo profile = new StatusInfo();
		profile.success = json.optBoolean("friend");
		profile.code = json.optInt("fromSeq");
		profile.message = json.optString("seq");
		// Without a "userInfo" object, the partly filled profile is discarded and null is
		// returned, so parseItem can yield null for such an item.
		if (json.optJSONObject("userInfo") == null) {
			profile = null;
		} else {
			profile.stock = parseUserInfo(json.optJSONObject("userInfo"));
		}
		return profile;
	}

}
