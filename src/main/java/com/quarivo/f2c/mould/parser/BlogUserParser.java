/*
 * Maps a user JSON object to a UserInfo, reading every field with optString or optInt, so a
 * missing key gives an empty string or 0 instead of an exception. GroupReplyParser uses it both
 * for single users through parseEntity and for praise arrays through parseList.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.UserInfo;

import org.json.JSONObject;

/**
 * 用户信息解析数据
 */
public class BlogUserParser extends JsonParser {

	/**
	 * 解析用户数据
	 * 
	 * @param jobj
	 * @return
	 */
	protected UserInfo parseUser(JSONObject jobj) {
		UserInfo user = new UserInfo();
		user.city = jobj.optString("city");
		user.f2cId = jobj.optString("f2cId");
		user.faceUrl = jobj.optString("faceUrl");
		user.gender = jobj.optString("gender");
		user.id = jobj.optString("id");
		user.nickname = jobj.optString("nickname");
		user.province = jobj.optString("province");
		user.status = jobj.optString("status");
		user.username = jobj.optString("username");
		user.blogCount = jobj.optString("blogCount");//发帖数
		user.fansCount = jobj.optString("fansCount");//粉丝数
		user.favoriteCount = jobj.optString("favoriteCount");//收藏数
		user.followersCount = jobj.optString("followersCount");//关注数
		// concernCount is the only numeric field; the other counts stay strings as sent.
		user.concernCount = jobj.optInt("concernCount");
		return user;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseUser(jobj);
	}

}
