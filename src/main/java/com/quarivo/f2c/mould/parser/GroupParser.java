/*
 * Converts one group JSON object into a Settings, storing each field through a setter whose name
 * differs from the JSON key; the trailing comments record which key each setter holds.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Settings;

import org.json.JSONObject;

/**
 * 解析群聊信息
 */
public class GroupParser extends JsonParser {

	protected Settings parseGroup(JSONObject jobj) {
		Settings group = new Settings();
		// The mapping is approvalFlag to rank, new to visible, selective to pinned and showType to
		// priority. Missing booleans become false and missing ints become 0.
		group.setRank(jobj.optInt("approvalFlag"));// approvalFlag
		group.setVisible(jobj.optBoolean("new"));
		group.setPinned(jobj.optBoolean("selective"));
		group.setPriority(jobj.optInt("showType"));// showType
		group.setTitle(jobj.optString("id"));// id 群号
		group.setSubtitle(jobj.optString("info"));// info 群介绍
		group.setIcon(jobj.optString("name"));// name 群名
		// A missing smallImgurl still yields the base URL.
		group.setUrl(AppConfig.imageBaseUrl.concat(jobj.optString("smallImgurl")));// smallImgurl
		// 群头像
		group.setWidth(jobj.optInt("topicCount"));// topicCount 总帖子数
		group.setHeight(jobj.optInt("topicTodayCount"));// topicTodayCount 当天帖子数
		group.setDepth(jobj.optInt("usersCount"));// usersCount 群总人数
		// Every parsed group is marked enabled, whatever the input says.
		group.setEnabled(true);
		return group;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) {
		return parseGroup(jobj);
	}

}
