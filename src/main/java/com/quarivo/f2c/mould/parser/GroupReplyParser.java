/*
 * Parses a group topic or reply into a Post by combining several nested parsers. parseTopic reads
 * top-level fields, then details from BlogInfo or from the same object, then the comment and
 * praise arrays, and finally links a forwarded post for topicType 5. The "content" string goes to
 * TopicContentParser to build activityInfo; normalizeTopic then turns its media paths into full
 * URLs, and its tid is overwritten from the Post. Users come from BlogUserParser and comments from
 * TopicCommentParser, and their exceptions propagate to the caller.
 */
package com.quarivo.f2c.mould.parser;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.ConfigItem;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名:GroupReplyParser.java<br>
 * 描述:解析topic的解析器<br>
 */
@SuppressLint("SimpleDateFormat")
public class GroupReplyParser extends JsonParser {

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException, JSONException {
		return parseTopic(json);
	}

	/**
	 * Top-level fields are read first, then details from the nested "BlogInfo" object when it
	 * exists, otherwise from the same object. Details therefore overwrite id, tid and createTime.
	 */
	protected Post parseTopic(JSONObject json) throws JsonDataException,
			JSONException {
		Post topic = new Post();
		// optJSONObject gives null for a missing or non-object BlogInfo, which selects the flat
		// shape.
		JSONObject blogInfo = json.optJSONObject("BlogInfo");
		parseTopicFields(json, topic);
		if (blogInfo == null) {
			parseTopicDetails(json, topic);
		} else {
			parseTopicDetails(blogInfo, topic);
		}
		// Comments and praises are always read from the outer object, even when the details came
		// from BlogInfo.
		parseTopicComments(json, topic);
		parsePraises(json, topic);
		// This runs last because it needs topicType, rawId and activityInfo filled in by the
		// detail step.
		linkForwardTopic(topic);
		return topic;
	}

	
	/**
	 * 关联转发话题的内容
	 * @param topic
	 */
	private void linkForwardTopic(Post topic) {
		// For topicType 5 a separate forwarded Post is created. It reuses the activity info and
		// takes the activity type unless that type is 5 or not positive, in which case it uses 4.
		// This assumes activityInfo is non-null.
		if (topic.topicType == 5) {
			Post forwardTopic = new Post();
			topic.forwardPost = forwardTopic;
			forwardTopic.activityInfo = topic.activityInfo;
			// Example: an activity type of 2 gives 2, while a type of 5, 0 or -1 gives 4.
			forwardTopic.topicType = (topic.activityInfo.type != 5 && topic.activityInfo.type > 0) ? topic.activityInfo.type : 4;
			// The forwarded post is identified by rawId, which is copied into both id and tid.
			forwardTopic.id = topic.rawId;
			forwardTopic.tid = forwardTopic.id;
		}
	}

	private void parseTopicFields(JSONObject json, Post topic) throws JsonDataException, JSONException {
		topic.audioContent = json.optString("audioContent");
		topic.audioLength = json.optInt("audioLength");
		// The content text is kept raw here; the details step reads a "content" key again and
		// parses it as JSON.
		topic.contentText = json.optString("content");
		parseCreateTime(json, topic);
		topic.floor = json.optString("floor");
		topic.id = json.optString("id");
		// The user at this level goes to topic.user, while parseAuthor puts the user found at the
		// detail level into topic.author.
		parseTopicUser(json, topic);
		topic.tid = json.optString("tid");
	}

	private void parseTopicUser(JSONObject json, Post topic) throws JsonDataException, JSONException {
		if (json.has("user")) {
			BlogUserParser userParser = new BlogUserParser();
			// getString returns the JSON text of the nested user object, and parseEntity parses
			// that text again.
			topic.user = (UserInfo) userParser.parseEntity(json.getString("user"));
		}
	}

	/**
	 * 转换为友好时间格式
	 * @param json
	 * @param topic
	 */
	private void parseCreateTime(JSONObject json, Post topic) {
		// Without the key, createTime keeps its Post default, and the details step may still set
		// it.
		if (!json.has("createTime")) return;

		// createTime here is an object holding a "time" field. A plain number makes optJSONObject
		// return null, and the field is skipped.
		JSONObject accountObj = json.optJSONObject("createTime");

		if (null != accountObj) {
			try {
				long timeLong = accountObj.optLong("time");
				// optLong yields 0, not -1, for a missing "time", so a missing time is still
				// formatted.
				if (timeLong != -1)
					topic.createTime = FileUtils2.formatDateCst(timeLong);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseTopicDetails(JSONObject json, Post topic) throws JsonDataException, JSONException {
		// webView defaults to the text "0" when absent.
		topic.webView = json.optString("webView", "0");
		topic.status = json.optString("status");

		// Only the value 1 counts as true for isVote and isAtten; any other number, or a missing
		// key, gives false.
		topic.isVote = json.optInt("isVote", 0) == 1;
		topic.isAtten = json.optInt("isAtten") == 1;

		topic.approvalCount = json.optInt("approvalCount");
		topic.favoriteCount = json.optInt("favoriteCount");
		topic.readCount = json.optInt("readCount");
		topic.replyCount = json.optInt("replyCount");
		topic.topicType = json.optInt("topicType");
		topic.id = json.optString("id");
		topic.tid = json.optString("tid");
		topic.gid = json.optString("gid");
		// The source key is lowercase "rawid", and it feeds the forwarded post's id in
		// linkForwardTopic.
		topic.rawId = json.optString("rawid");
		topic.seq = json.optInt("seq");
		topic.imgServer = json.optString("imgServer");
		topic.brandImgServer = json.optString("brandimgServer");
		topic.commentCount = json.optInt("commentCount");

		try {
			// At this level createTime is a number. If it is an object or missing, optLong gives
			// -1 and the value is kept.
			long timeLong = json.optLong("createTime", -1);
			if (timeLong != -1)
				topic.createTime = FileUtils2.formatDateCst(timeLong);
		} catch (Exception e) {
			e.printStackTrace();
		}

		topic.isPraise = json.optInt("isPraise");
		topic.groupName = json.optString("groupName");

		// activityInfo is only parsed from "content". Without that key, the tid assignment below
		// throws NullPointerException, unless activityInfo has already been set elsewhere.
		if (json.has("content")) {
			String content = json.getString("content");
			TopicContentParser parser = new TopicContentParser();
			topic.activityInfo = (ActivityInfo) parser.parseEntity(content);
			// normalizeTopic runs right after parsing, so every media path is absolute before the
			// Post is returned.
			normalizeTopic(topic);
		}

		topic.activityInfo.tid = topic.tid;

		// The author and the forwarding user come from the same level as the details, so when
		// BlogInfo is present they are read from it.
		parseAuthor(json, topic);
		parseForwardUser(json, topic);
	}

	private void parseAuthor(JSONObject json, Post topic) throws JsonDataException, JSONException {
		if (json.has("user")) {
			BlogUserParser userParser = new BlogUserParser();
			topic.author = (UserInfo) userParser.parseEntity(json.getString("user"));
		}
	}

	private void parseForwardUser(JSONObject json, Post topic) throws JsonDataException, JSONException {
		if (json.has("forwardUser")) {
			BlogUserParser userParser = new BlogUserParser();
			// An empty forwardUser string leaves forwardUser unset.
			if (!TextUtils.isEmpty(json.getString("forwardUser")))
				topic.forwardUser = (UserInfo) userParser.parseEntity(json.getString("forwardUser"));
		}
	}

	private void parseTopicComments(JSONObject json, Post bean) throws JsonDataException, JSONException {
		JSONArray array = null;
		if (json.has("commentList")) {
			// getJSONArray throws JSONException if commentList is not an array, which aborts the
			// whole topic parse.
			array = json.getJSONArray("commentList");
			TopicCommentParser parser = new TopicCommentParser();
			bean.commentList = parser.parseList(array);
		}
	}

	private void parsePraises(JSONObject json, Post bean) throws JsonDataException, JSONException {
		JSONArray array = null;
		if (json.has("praiseList")) {
			array = json.getJSONArray("praiseList");
			BlogUserParser parser = new BlogUserParser();
			// Praises are parsed as users, so each element becomes a UserInfo.
			bean.praiseList = parser.parseList(array);
		}
	}

	/**
	 * Turns relative media paths into full URLs. The per-topic imgServer falls back to the default
	 * image base.
	 */
	private void normalizeTopic(Post topic) {
		String[] images = topic.activityInfo.imgPathList;
		// imgServer is set by parseTopicDetails before this runs, so it reflects the same level as
		// the content.
		String serverUrl = topic.imgServer;

		// fall back to the default image server
		if (TextUtils.isEmpty(serverUrl)) serverUrl = AppConfig.imageBaseUrl;

		// A non-empty imgPathList takes precedence; the single imageUrl is resolved only when
		// there is no list.
		if (images != null && images.length > 0) {
			String baseUrl = AppConfig.imageBaseUrl;
			for (int i = 0; i < images.length; i++) {
				// Images in the array always resolve against the default base, not imgServer, and
				// each path is trimmed first.
				images[i] = ApiRequestBuilder.resolveUrl(baseUrl, images[i].trim());
			}
			topic.activityInfo.imgPathList = images;
		} else {
			topic.activityInfo.imageUrl = ApiRequestBuilder.resolveUrl(serverUrl, topic.activityInfo.imageUrl);
		}

		topic.activityInfo.thumbUrl = ApiRequestBuilder.resolveUrl(serverUrl, topic.activityInfo.thumbUrl);
		// The thumbnail is resolved to a full URL before being turned into its thumbnail form.
		topic.activityInfo.thumbUrl = ApiRequestBuilder.getThumbUrl(topic.activityInfo.thumbUrl);
		topic.activityInfo.coverUrl = ApiRequestBuilder.resolveUrl(serverUrl, topic.activityInfo.coverUrl);

		// Video, audio, topic images and writing items resolve against the default base and ignore
		// imgServer.
		if (topic.activityInfo.videoUrl != null) topic.activityInfo.videoUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, topic.activityInfo.videoUrl);
		if (topic.activityInfo.audio != null) topic.activityInfo.audio = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, topic.activityInfo.audio);
		if (topic.activityInfo.topicImages != null) {
			for (int i = 0; i < topic.activityInfo.topicImages.size(); i++) {
				topic.activityInfo.topicImages.get(i).imageUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, topic.activityInfo.topicImages.get(i).imageUrl);
			}
		}
		if (topic.activityInfo.writingItems != null) {
			for (int i = 0; i < topic.activityInfo.writingItems.size(); i++) {
				// writingItems holds untyped elements that are cast to ConfigItem here; an element
				// of any other type throws ClassCastException.
				ConfigItem configItem = (ConfigItem) topic.activityInfo.writingItems.get(i);
				configItem.imageUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, configItem.imageUrl);
			}
		}
		// A link that is the literal text "(null)" is left untouched instead of getting the
		// prefix.
		if (!TextUtils.isEmpty(topic.activityInfo.linkUrl) && !(topic.activityInfo.linkUrl.equals("(null)"))) {
			// Example: a linkUrl of "x/1" becomes AppConfig.linkPrefix followed by "x/1", while an
			// empty link stays empty.
			topic.activityInfo.linkUrl = AppConfig.linkPrefix + topic.activityInfo.linkUrl;
		}
	}
}
