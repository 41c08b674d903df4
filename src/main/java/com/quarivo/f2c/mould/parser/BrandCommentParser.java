/*
 * Builds a Contact for one brand comment: plain fields are copied as strings, createTime is
 * formatted from milliseconds, and the nested "user" object becomes a User through parseUser. Only
 * parseUser can throw, and only when "user" is present but is not a JSON object.
 */
package com.quarivo.f2c.mould.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Contact;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.User;
import com.quarivo.f2c.ui.utils.FileUtils2;

public class BrandCommentParser extends JsonParser {

	private User parseUser(JSONObject json) throws JSONException {
		User user = new User();
		// A comment with no "user" still gets an empty User, never null.
		if (json.has("user")) {
			// getJSONObject throws JSONException when "user" holds a string, number or JSON null,
			// so has() alone does not guard every case.
			JSONObject object = json.getJSONObject("user");
			user.city = object.optString("city");
			user.f2cId = object.optString("f2cId");
			user.faceUrl = object.optString("faceUrl");
			user.gender = object.optString("gender");
			user.id = object.optString("id");
			user.nickname = object.optString("nickname");
			user.province = object.optString("province");
			user.status = object.optString("status");
		}
		return user;
	}

	protected Contact parseComment(JSONObject json) throws JSONException {
		Contact comment = new Contact();
		comment.content = json.optString("content");
		// A missing createTime is formatted as 0 ms.
		comment.createTime = FileUtils2.formatDateTimeCst(json
				.optLong("createTime"));
		comment.floor = json.optString("floor");
		comment.id = json.optString("id");
		// seq and floor are kept as strings here, unlike the integer seq that the Post parsers
		// read.
		comment.seq = json.optString("seq");
		comment.tid = json.optString("tid");
		comment.user = parseUser(json);
		return comment;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
		return parseComment(json);
	}

}
