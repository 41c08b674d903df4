/*
 * Builds a Comment from one JSON comment object. It copies text, floor, ids and image URLs as
 * sent, formats createTime through FileUtils2.formatDateTimeCst, and reads the author through
 * BlogUserParser; parseItem delegates to parseComment.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Comment;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析评论
 */
public class TopicCommentParser extends JsonParser {

	protected Comment parseComment(JSONObject jobj) throws JsonDataException, JSONException {
		Comment comment = new Comment();
		comment.content = jobj.optString("content");
		comment.createTime = FileUtils2.formatDateTimeCst(jobj.optLong("createTime"));

		comment.floor = jobj.optString("floor");
		comment.id = jobj.optString("id");
		// Image URLs are stored as received, with no base URL prefix.
		comment.imgUrl = jobj.optString("imgurl");
		comment.seq = jobj.optString("seq");
		comment.smallImgUrl = jobj.optString("smallImgurl");
		comment.tid = jobj.optString("tid");
		if (jobj.has("user")) {
			// The user object is taken as JSON text and parsed by a new BlogUserParser. The result
			// is cast to UserInfo, so that parser must produce one.
			comment.user = (UserInfo) new BlogUserParser().parseEntity(jobj.getString("user"));
		}
		return comment;

	}

	@Override
	protected Entity parseItem(JSONObject jobj) throws JsonDataException, JSONException {
		return parseComment(jobj);
	}

}
