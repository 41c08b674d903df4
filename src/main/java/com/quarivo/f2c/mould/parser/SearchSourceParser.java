/*
 * Maps one search-source JSON object to a spec OrderInfo message with a fixed message type,
 * copying its face, nickname, link, image, title, content and from fields. sendTime is rendered as
 * date-time text; parseItem delegates to parseStatusResult.
 */
package com.quarivo.f2c.mould.parser;

import android.annotation.SuppressLint;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.spec.OrderInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSourceParser extends JsonParser {
	@Override
	protected Entity parseItem(JSONObject jsonObj) throws JSONException {
		return parseStatusResult(jsonObj);
	}

	@SuppressLint("SimpleDateFormat")
	protected OrderInfo parseStatusResult(JSONObject jsonObj) throws JSONException {
		OrderInfo item = new OrderInfo();
		
		// msgType is fixed at 3 for every item. sendTime below is rendered in the device's default
		// time zone on a 24-hour clock.
		item.setMsgType(3);
		item.setFaceUrl(jsonObj.getString("faceUrl"));
		item.setNickName(jsonObj.getString("nickName"));
		// sendTime must be a numeric millisecond string; a missing key or a non-number throws
		// instead of defaulting.
		item.setSendTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(jsonObj.getString("sendTime"))));
		item.setLinkId(jsonObj.getString("linkId"));
		item.setTopicImg(jsonObj.getString("topicImg"));
		item.setTitle(jsonObj.getString("title"));
		item.setContent(jsonObj.getString("content"));
		// Every field here uses get, so any missing key throws JSONException and fails the whole
		// item.
		item.setFrom(jsonObj.getInt("from"));
		
		return item;
	}

}
