/*
 * Turns one post JSON object into a Post in a fixed order. parseTopic picks where the fields come
 * from: the nested blogInfo object when present, otherwise the object itself. parseTopicFields
 * then copies the scalar fields, hands the content string to TopicContentParser and at once
 * rewrites the new activity's image and link addresses in fixUrls, then attaches author, brand and
 * forward author through their own parsers. Comments and likes are always read from the outer
 * object. linkForward runs last because it depends on the final topic type, which the content can
 * still change.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.ActivityInfo;
import com.quarivo.f2c.mould.types.ConfigItem;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.Spec;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子解析工具类
 */
public class TopicPostParser extends JsonParser {

	/**
	 * 修正图片资源地址
	 * 
	 * @param topic
	 */
	private void fixUrls(Post topic) {

		// The path array is rewritten in place. Paths in the list are resolved against
		// AppConfig.imageBaseUrl, while the single url, the thumbnail and the main image use the
		// post's own imgServer.
		String[] images = topic.activity.imgPathList;
		String imgServer = topic.imgServer;
		// An empty or missing imgServer falls back to the global image base for the single-image,
		// thumb and image addresses below.
		if (TextUtils.isEmpty(imgServer)) {
			imgServer = AppConfig.imageBaseUrl;
		}

		if (images != null && images.length > 0) {
			String baseUrl = AppConfig.imageBaseUrl;
			for (int i = 0; i < images.length; i++) {
				images[i] = ApiRequestBuilder.resolveUrl(baseUrl, images[i].trim());
			}
			topic.activity.imgPathList = images;
		} else {
			// The single url is only looked at when the path list is empty or missing; with a
			// non-empty list it is left as received.
			String singleUrl = topic.activity.url;
			if (!TextUtils.isEmpty(singleUrl)) {
				// 处理使用单一图片时的情况
				topic.activity.url = ApiRequestBuilder.resolveUrl(imgServer, singleUrl);
			}
		}

		// Order matters: the thumb address is made absolute first and only then turned into its
		// thumbnail form by getThumbUrl. Unlike avatar and banner below, thumbUrl and imageUrl go
		// to resolveUrl even when null.
		topic.activity.thumbUrl = ApiRequestBuilder.resolveUrl(imgServer, topic.activity.thumbUrl);
		topic.activity.thumbUrl = ApiRequestBuilder.getThumbUrl(topic.activity.thumbUrl);
		topic.activity.imageUrl = ApiRequestBuilder.resolveUrl(imgServer, topic.activity.imageUrl);
		if (topic.activity.avatarUrl != null) {
			topic.activity.avatarUrl =
					ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, topic.activity.avatarUrl);
		}
		if (topic.activity.bannerUrl != null) {
			topic.activity.bannerUrl =
					ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, topic.activity.bannerUrl);
		}
		if (topic.activity.topicImages != null) {
			for (int i = 0; i < topic.activity.topicImages.size(); i++) {
				topic.activity
						.topicImages
						.get(i)
						.url =
								ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, topic.activity.topicImages
										.get(i).url);
			}
		}

		if (topic.activity.writingItems != null) {
			for (int j = 0; j < topic.activity.writingItems.size(); j++) {
				// Every element of writingItems is cast to ConfigItem, so the list must hold only
				// ConfigItem objects or this throws ClassCastException.
				ConfigItem configItem = (ConfigItem) topic.activity.writingItems.get(j);
				configItem.imgPath = ApiRequestBuilder
						.resolveUrl(AppConfig.imageBaseUrl, configItem.imgPath);
			}
		}

		// The prefix is added to any non-empty link except the literal text "(null)". Because the
		// value is rewritten in place, running fixUrls twice on the same Post would prefix the
		// link twice.
		if (!TextUtils.isEmpty(topic.activity.linkUrl)) {
			// 补全链接地址
			if (!topic.activity.linkUrl.equals("(null)")) {
				topic.activity.linkUrl = "" + AppConfig.linkUrlPrefix + topic.activity.linkUrl;
			}
		}
	}

	/**
	 * 解析话题字段
	 * 
	 * @param jobj
	 * @param topic
	 * @throws JsonDataException
	 * @throws JSONException
	 */
	private void parseTopicFields(JSONObject jobj, Post topic) throws JsonDataException, JSONException {

		topic.delFlag = jobj.optString("delFlag");
		// Missing keys give "" for strings and 0 for numbers; webView alone defaults to "0". The
		// flags are true only when the value is exactly 1.
		topic.webView = jobj.optString("webView", "0");
		topic.status = jobj.optString("status");
		topic.isVote = jobj.optInt("isVote", 0) == 1;
		topic.isAtten = jobj.optInt("isAtten") == 1;
		topic.isTopicFav = jobj.optInt("isTopicFav") == 1;
		topic.approvalCount = jobj.optInt("approvalCount");
		topic.favoriteCount = jobj.optInt("favoriteCount");
		topic.readCount = jobj.optInt("readCount");
		topic.replyCount = jobj.optInt("replyCount");
		topic.forwardCount = jobj.optInt("forwardCount");
		topic.forwardDelFlag = jobj.optInt("forwardDelFlag");
		topic.type = jobj.optInt("topicType");// 5转发
		topic.id = jobj.optString("id");
		topic.tid = jobj.optString("tid");
		topic.isFavorite = jobj.optInt("isFavorite") == 1;
		topic.gid = jobj.optString("gid");
		topic.rawid = jobj.optString("rawid");
		topic.seq = jobj.optInt("seq");
		
		// Only written when the key is present, so a topicNature that parseTopic already read from
		// the outer object survives when blogInfo lacks it.
		if(jobj.has("topicNature")){
			topic.topicNature = jobj.optInt("topicNature");
		}
		
		topic.imgServer = jobj.optString("imgServer");// 图片服务的URL
		topic.brandImgServer = jobj.optString("brandimgServer");// 品牌图片地址

		topic.commentCount = jobj.optInt("commentCount");
		topic.createTime = FileUtils2.formatDateTimeCst(jobj.optLong("createTime"));
		topic.isPraise = jobj.optInt("isPraise");// 是否已经点赞
		topic.groupName = jobj.optString("groupName");// 群聊名
		// Any positive topTime counts as pinned; 0 or a missing key means not pinned.
		topic.topTime = jobj.optLong("topTime") > 0;// 是否置顶
		// 解析内容
		if (jobj.has("content")) {
			String content = jobj.getString("content");
			// content is itself a JSON string. fixUrls has to follow at once because it rewrites
			// the addresses on this fresh activity.
			topic.activity = (ActivityInfo) new TopicContentParser().parseEntity(content);
			fixUrls(topic);

			// 内容类型为1时按转发帖子处理
			if (topic.activity.type == 1) {
				// This overrides topicType, so linkForward will build a repost. Example: topicType
				// 0 with content type 1 ends as type 5.
				topic.type = 5;// 转发帖子
			}
		}

		topic.activity.tid = topic.tid;

		parseUserField(jobj, topic);// 作者
		parseBrand(jobj, topic);// 品牌
		parseForwardUser(jobj, topic);// 转发帖子的作者

	}

	/**
	 * 关联转发信息
	 * 
	 * @param topic
	 */
	private void linkForward(Post topic) {
		// Only type 5 posts get a repost, and it shares the same activity object rather than a
		// copy. Example: activity type 1 gives repost type 1; activity type 0 or 5 gives repost
		// type 4.
		if (topic.type == 5) {
			topic.repost = new Post();
			topic.repost.activity = topic.activity;// 引用之前的设置
			if (topic.activity.type == 5 || topic.activity.type <= 0) {
				topic.repost.type = 4;
			} else {
				topic.repost.type = topic.activity.type;
			}

			topic.repost.id = topic.rawid;
			topic.repost.tid = topic.rawid;
		}
	}

	/**
	 * 解析品牌信息
	 * 
	 * @param jobj
	 * @param topic
	 */
	private void parseBrand(JSONObject jobj, Post topic) {
		JSONObject jsonBrand = jobj.optJSONObject("brand");
		if (jsonBrand != null) {
			Spec spec = new Spec();
			spec.name = jsonBrand.optString("brandNm");// 品牌名称
			spec.imgPath = jsonBrand.optString("brandImg");// 品牌图片地址
			spec.id = jsonBrand.optString("brandId");// 品牌id
			topic.brand = spec;
		}
	}

	/**
	 * 解析帖子主人字段
	 * 
	 * @param jobj
	 * @param topic
	 * @throws JsonDataException
	 * @throws JSONException
	 */
	private void parseUserField(JSONObject jobj, Post topic) throws JsonDataException, JSONException {
		if (jobj.has("user")) {
			topic.user = (UserInfo) new BlogUserParser().parseEntity(jobj.getString("user"));
		}
	}

	/**
	 * 解析转发帖子的转发人
	 * 
	 * @param jobj
	 * @param topic
	 * @throws JsonDataException
	 * @throws JSONException
	 */
	private void parseForwardUser(JSONObject jobj, Post topic) throws JsonDataException, JSONException {
		if (jobj.has("forwardUser")) {
			BlogUserParser forwardUser = new BlogUserParser();
			// An empty forwardUser string is skipped, leaving forwardUser null as with a missing
			// key.
			if (!TextUtils.isEmpty(jobj.getString("forwardUser"))) {
				topic.forwardUser = (UserInfo) forwardUser.parseEntity(jobj.getString("forwardUser"));
			}
		}
	}

	/**
	 * 解析评论
	 * 
	 * @param jobj
	 * @param topic
	 * @throws JsonDataException
	 * @throws JSONException
	 */
	private void parseComments(JSONObject jobj, Post topic) throws JsonDataException, JSONException {
		if (jobj.has("commentList")) {
			topic.comments = new TopicCommentParser().parseList(jobj.getJSONArray("commentList"));
		}
	}

	/**
	 * 解析点赞列表
	 * 
	 * @param jobj
	 * @param topic
	 * @throws JsonDataException
	 * @throws JSONException
	 */
	private void parsePraises(JSONObject jobj, Post topic) throws JsonDataException, JSONException {
		if (jobj.has("praiseList")) {
			topic.praises = new BlogUserParser().parseList(jobj.getJSONArray("praiseList"));
		}
	}

	protected Post parseTopic(JSONObject jobj) throws JsonDataException, JSONException {
		Post topic = new Post();
		// With blogInfo present the post fields come from it, but comments and praises are still
		// read from the outer object.
		JSONObject jsonBlog = jobj.optJSONObject("blogInfo");
		if(jobj.has("topicNature")){
			topic.topicNature = jobj.optInt("topicNature");
		}
		parseTopicFields(jsonBlog == null ? jobj : jsonBlog, topic);
		parseComments(jobj, topic);// 评论和点赞针对全帖子提供
		parsePraises(jobj, topic);
		// Must run after parseTopicFields, since the content type may have made the post type 5
		// there.
		linkForward(topic);
		return topic;
	}

	@Override
	protected Entity parseItem(JSONObject jobj) throws JsonDataException, JSONException {
		return parseTopic(jobj);
	}

}
