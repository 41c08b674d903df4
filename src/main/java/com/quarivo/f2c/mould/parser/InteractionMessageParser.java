/*
 * Turns one comment JSON object into a ChatMessage for the interaction list. parseItem hands each
 * object to parseComment. parseComment reads the media flags, text and timestamp of the comment
 * and of its optional reply, and copies the author and any mentioned users. When a replyBlog is
 * present, it parses that post's embedded content string with TopicContentParser. The parsed post
 * then goes through resolveUrls, which rewrites its image, thumbnail, share, avatar, banner,
 * topic-image and writing-item URLs against AppConfig.imageBaseUrl in place, and prefixes
 * contentUrl with AppConfig.contentBaseUrl. No state is kept between calls.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.ChatMessage;
import com.quarivo.f2c.mould.types.ConfigItem;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PersonInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractionMessageParser extends JsonParser {
	/**
	 * Turns relative image paths into absolute ones against imageBaseUrl, changing the info object
	 * in place.
	 */
	private void resolveUrls(ActivityInfo info) {
		// url is a scratch variable: each branch below reassigns it to the field being resolved
		// before using it, so its starting value is never passed on.
		String url = AppConfig.imageBaseUrl;
		String[] temp = info.imgPathList;
		// When the imageUrls array is non-empty, the single imageUrl is left untouched; it is
		// resolved only when no array is present.
		if (temp != null && temp.length > 0) {
			String rootUrl = AppConfig.imageBaseUrl;
			for (int i = 0; i < temp.length; i++) {
				// Each entry is trimmed before resolving; a null entry would throw.
				temp[i] = ApiRequestBuilder.resolveUrl(rootUrl, temp[i].trim());
			}
			info.imgPathList = temp;
		} else {
			url = info.imageUrl;
			if (!TextUtils.isEmpty(url)) {
				info.imageUrl = ApiRequestBuilder.resolveUrl(
						AppConfig.imageBaseUrl, url);
			}
		}

		if (info.thumbUrl != null)
			if (!TextUtils.isEmpty(info.thumbUrl)) {
				url = info.thumbUrl;
				info.thumbUrl = ApiRequestBuilder.resolveUrl(
						AppConfig.imageBaseUrl, url);
				// The thumbnail is resolved first, then converted to its thumb variant, so the
				// order matters.
				info.thumbUrl = ApiRequestBuilder.getThumbUrl(info.thumbUrl);
			}

		if (info.shareUrl != null) {
			if (!TextUtils.isEmpty(info.shareUrl)) {
				url = info.shareUrl;
				info.shareUrl = ApiRequestBuilder.resolveUrl(
						AppConfig.imageBaseUrl, url);
			}
		}

		if (info.avatarUrl != null) {
			if (!TextUtils.isEmpty(info.avatarUrl)) {
				url = info.avatarUrl;
				info.avatarUrl = ApiRequestBuilder.resolveUrl(
						AppConfig.imageBaseUrl, url);
			}
		}

		if (info.bannerUrl != null) {
			if (!TextUtils.isEmpty(info.bannerUrl)) {
				url = info.bannerUrl;
				info.bannerUrl = ApiRequestBuilder.resolveUrl(
						AppConfig.imageBaseUrl, url);
			}
		}

		if (info.topicImages != null) {
			// This checks the list's toString, not its size; an empty list still passes, and the
			// loop simply runs zero times.
			if (!TextUtils.isEmpty(info.topicImages.toString())) {
				for (int i = 0; i < info.topicImages.size(); i++) {
					// Each topic image url is rewritten in place with no per-entry emptiness
					// check, unlike the single string fields above.
					info.topicImages.get(i).url = ApiRequestBuilder
							.resolveUrl(AppConfig.imageBaseUrl,
									info.topicImages.get(i).url);
				}
			}
		}

		if (info.writingItems != null) {
			if (!TextUtils.isEmpty(info.writingItems.toString())) {
				for (int i = 0; i < info.writingItems.size(); i++) {
					// Elements are cast to ConfigItem, so writingItems must hold only ConfigItem
					// entries, such as those TopicContentParser builds with ConfigParser.
					ConfigItem item = (ConfigItem) info.writingItems.get(i);
					item.imageUrl = ApiRequestBuilder
							.resolveUrl(AppConfig.imageBaseUrl,
									item.imageUrl);
				}
			}
		}

		// The literal "(null)" is treated as absent. contentUrl uses contentBaseUrl and plain
		// concatenation instead of resolveUrl.
		if (!TextUtils.isEmpty(info.contentUrl)
				&& !info.contentUrl.equals("(null)")) {
			// For example, a contentUrl of "a/b.html" becomes contentBaseUrl immediately followed
			// by "a/b.html". No separator is added, so any slash must come from one of the two
			// parts.
			info.contentUrl = AppConfig.contentBaseUrl + info.contentUrl;
		}
	}

	/**
	 * Builds a chat comment: media flags for the comment and its reply, the author, mentions and
	 * the original post.
	 */
	protected ChatMessage parseComment(JSONObject obj)
			throws JsonDataException, JSONException {

		ChatMessage result = new ChatMessage();

		// 所有评论用户的信息
		String audioContent = obj.optString("audioContent");
		// optString returns "" for a missing key, so the flag depends only on emptiness.
		if (audioContent != null) {
			if (TextUtils.isEmpty(audioContent)) {
				result.hasAudio = false;
			} else {
				result.hasAudio = true;
			}
		} else {
			result.hasAudio = false;
		}

		String imgContent = obj.optString("imgContent");
		if (imgContent != null) {
			if (TextUtils.isEmpty(imgContent)) {
				result.hasImage = false;
			} else {
				result.hasImage = true;
			}
		} else {
			result.hasImage = false;
		}

		String goodContent = obj.optString("goodContent");
		// Besides emptiness, the literal text "null" also counts as no goods.
		if (goodContent != JSONObject.NULL && goodContent != null) {
			if (TextUtils.isEmpty(goodContent.toString())
					|| goodContent.equals("null")) {
				result.hasGoods = false;
			} else {
				result.hasGoods = true;
			}
		} else {
			result.hasGoods = false;
		}

		result.tid = obj.optString("tid");
		result.content = obj.optString("content");
		// createTime is kept as a raw long rather than formatted text; an absent or empty value
		// leaves the ChatMessage default.
		String createTime = obj.optString("createTime");
		if (!TextUtils.isEmpty(createTime)) {
			// A non-numeric createTime throws NumberFormatException out of the parser.
			result.createTime = Long.parseLong(createTime);
		}

		// 所有回复评论用户的信息
		JSONObject reply = obj.optJSONObject("reply");
		// Reply fields stay at their defaults when there is no reply object.
		if (reply != JSONObject.NULL && reply != null) {
			// The reply's media flags follow the same empty or non-empty rule as the comment's own
			// flags. However, replyGood has no check for the text "null", so a reply whose
			// goodContent is "null" counts as having goods.
			String replyAudio = reply.optString("audioContent");
			if (replyAudio != null) {
				if (TextUtils.isEmpty(replyAudio)) {
					result.replyHasAudio = false;
				} else {
					result.replyHasAudio = true;
				}
			} else {
				result.replyHasAudio = false;
			}

			String replyImg = reply.optString("imgContent");
			if (replyImg != null) {
				if (TextUtils.isEmpty(replyImg)) {
					result.replyHasImage = false;
				} else {
					result.replyHasImage = true;
				}
			} else {
				result.replyHasImage = false;
			}

			String replyGood = reply.optString("goodContent");
			if (replyGood != null) {
				if (TextUtils.isEmpty(replyGood)) {
					result.replyHasGoods = false;
				} else {
					result.replyHasGoods = true;
				}
			} else {
				result.replyHasGoods = false;
			}

			result.replyContent = reply.optString("content");

			// 所有回复评论的用户信息
			if (reply.has("replyUser")) {

				// Only the nested reply user's nickname is read; its id, face and username are not
				// copied.
				JSONObject replyUser = reply.optJSONObject("replyUser");
				if (replyUser != JSONObject.NULL && replyUser != null) {
					result.replyNickname = replyUser.optString("nickname");
				}
			}

		}

		// This replyUser at the top level is the comment author, unlike the nested
		// reply.replyUser.
		JSONObject replyUser = obj.optJSONObject("replyUser");// 用户信息
		if (replyUser != null) {

			result.faceUrl = replyUser.optString("faceUrl");
			result.id = replyUser.optString("id");
			result.nickname = replyUser.optString("nickname");
			result.username = replyUser.optString("username");
		}
		// @好友
		if (obj.has("mentionUsers")) {
			if (obj.optJSONArray("mentionUsers") != null) {
				if (obj.optJSONArray("mentionUsers") != JSONObject.NULL) {
					if (!obj.optJSONArray("mentionUsers").equals("null")) {
						JSONArray classifyArray = obj
								.optJSONArray("mentionUsers");
						JSONObject classifyObject;
						// The list is created whenever a mentionUsers array is present, so an
						// empty array gives an empty list, not null.
						if (result.mentionUsers == null) {
							result.mentionUsers = new ArrayList<PersonInfo>();
						}
						for (int i = 0; i < classifyArray.length(); i++) {
							// Each element is assumed to be an object; any other value makes the
							// cast or the later field read fail.
							classifyObject = (JSONObject) classifyArray.opt(i);
							PersonInfo info = new PersonInfo();
							// Mention fields are stored in PersonInfo slots whose names differ:
							// faceUrl goes to name, id to phone, nickname to idCard and username
							// to email.
							info.name = classifyObject.optString("faceUrl");
							info.phone = classifyObject.optString("id");
							info.idCard = classifyObject
									.optString("nickname");
							info.email = classifyObject
									.optString("username");
							// Mentions are appended in array order.
							result.mentionUsers.add(info);
						}
					}
				}

			}
		}
		// 原活动的信息
		JSONObject replyBlog = obj.optJSONObject("replyBlog");
		if (replyBlog != null) {

			// replyBlog.content is a JSON string parsed by TopicContentParser; a missing content key
			// throws JSONException.
			String content = replyBlog.getString("content");
			TopicContentParser parser = new TopicContentParser();
			// parseEntity takes the content text, and the result is cast to ActivityInfo, which
			// relies on TopicContentParser.parseItem returning one.
			result.replyBlog = (ActivityInfo) parser.parseEntity(content);
			// Runs only when a replyBlog is present; the parsed blog is assumed to be non-null.
			resolveUrls(result.replyBlog);

			// The original post's author goes into the blog-prefixed fields, separate from the
			// comment author read earlier.
			JSONObject blogUser = replyBlog.optJSONObject("blogUser");
			if (blogUser != null) {

				result.blogFaceUrl = blogUser.optString("faceUrl");
				result.blogId = blogUser.optString("id");
				result.blogNickname = blogUser.optString("nickname");
				result.blogUsername = blogUser.optString("username");
			}

			// These header fields come straight from replyBlog, not from the parsed content;
			// optInt gives 0 when topicNature or topicType is missing.
			result.blogTitle = replyBlog.optString("title");
			result.topicNature = replyBlog.optInt("topicNature");
			result.from = replyBlog.optString("from");
			result.topicType = replyBlog.optInt("topicType");

		}

		return result;
	}

	@Override
	protected Entity parseItem(JSONObject json) throws JsonDataException,
			JSONException {
		return parseComment(json);
	}
}
