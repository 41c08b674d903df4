package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**
 * Each loader builds an API URL, obtains a cache key, and queues the matching task only when the
 * key is non-null. The key, or null, is returned so the caller can match the callback.
 */
public class MouldRequests2 extends RequestHelper {

	/**
	 * Loads the attention group list for the start..end range using CommunityAttInfoTask.
	 */
	public static String loadPageByRange(Context context, String index,
			int start, int end, RequestListener callback) {

		String url = ApiRequestBuilder.getAttGroupList(index, start, end);

		String key = getCacheKey(RequestType.ATT_GROUP_LIST, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.ATT_GROUP_LIST, context, callback,
					url, 0);
			RequestTask task = new CommunityAttInfoTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Loads the group index for a keyword and range. ItemListTaskB parses the returndata array.
	 */
	public static String loadPageByKeywordRange(Context context, String index,
			String etContent, int start, int end, RequestListener callback) {

		String url = ApiRequestBuilder.getGroupIndexNew(index, etContent,
				start, end);

		String key = getCacheKey(RequestType.GROUP_INDEX_NEW, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.GROUP_INDEX_NEW, context, callback,
					url, 0);
			RequestTask task = new ItemListTaskB(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Sends an add-group-attention request. The JSON reply is delivered as an Extra.
	 */
	public static String loadPageByKeyword(Context context, String userId,
			String index, RequestListener callback) {

		String url = ApiRequestBuilder.addGroupAttention(userId, index);

		String key = getCacheKey(RequestType.ADD_GROUP_ATTENTION, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.ADD_GROUP_ATTENTION, context, callback,
					url, 0);
			RequestTask task = new JsonResultTaskE(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Uses addCacheKey with 0, 0 rather than getCacheKey. The params are built by hand, with no
	 * tag set, unlike the other loaders.
	 */
	public static String loadPageByFilters(Context context,
			String etContent, String category, String subcate, String targeturl,
			RequestListener callback) {

		String url = ApiRequestBuilder.reportGroupTopic(etContent, category,
				subcate, targeturl);

		String key = addCacheKey(RequestType.REPORT_GROUP_TOPIC, url, 0, 0);
		if (key != null) {
			RequestParams config = new RequestParams();
			config.context = context;
			config.callback = callback;
			config.url = url;
			RequestTask task = new JsonResultTaskD(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Passes all filter fields straight to the URL builder in the order shown. The reply arrives
	 * as an Extra from JsonResultTaskC.
	 */
	public static String loadPageByAllFilters(Context context,
			String etContent, String category, String subcate, String isread,
			String userno, String channel, String tid, String targetid,
			String cmstag, String da, String di,
			RequestListener callback) {

		String url = ApiRequestBuilder.addGroupReply(etContent, category,
				subcate, isread, userno, channel, tid, targetid, cmstag, da,
				di);

		String key = getCacheKey(RequestType.ADD_GROUP_REPLY, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.ADD_GROUP_REPLY, context, callback,
					url, 0);
			RequestTask task = new JsonResultTaskC(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Loads groups not yet attended for the range, using CommunityNotAttInfoTask.
	 */
	public static String loadPageByCount(Context context, String index,
			int start, int end, RequestListener callback) {

		String url = ApiRequestBuilder.getNoAttGroupList(index, start, end);

		String key = getCacheKey(RequestType.NO_ATT_GROUP_LIST, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.NO_ATT_GROUP_LIST, context, callback,
					url, 0);
			RequestTask task = new CommunityNotAttInfoTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Loads the group reply list. ItemListTaskC parses the returndata array with ReplyParser.
	 */
	public static String loadPageByNameRange(Context context, String etContent,
			String index2, int start, int end, RequestListener callback) {

		String url = ApiRequestBuilder.getGroupReplyList(etContent, index2,
				start, end);

		String key = getCacheKey(RequestType.GROUP_REPLY_LIST, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.GROUP_REPLY_LIST, context, callback,
					url, 0);
			RequestTask task = new ItemListTaskC(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Sends a delete-group-attention request. The JSON reply is delivered as an Extra.
	 */
	public static String loadPageByName(Context context, String index,
			String index2, RequestListener callback) {

		String url = ApiRequestBuilder.delGroupAttention(index, index2);

		String key = getCacheKey(RequestType.DEL_GROUP_ATTENTION, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.DEL_GROUP_ATTENTION, context, callback,
					url, 0);
			RequestTask task = new JsonResultTaskF(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Loads a user's group replies for the range, using ItemListTask and GroupReplyParser.
	 */
	public static String loadPageByOffset(Context context, String index,
			int start, int end, RequestListener callback) {

		String url = ApiRequestBuilder.getUserGroupReply(index, start, end);

		String key = getCacheKey(RequestType.USER_GROUP_REPLY, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.USER_GROUP_REPLY, context, callback,
					url, 0);
			RequestTask task = new ItemListTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Queries group user punishment. The raw JSON reply is returned as an Extra.
	 */
	public static String loadPageByTag(Context context, String userId,
			String index, RequestListener callback) {

		String url = ApiRequestBuilder.getGroupUserPunish(userId, index);

		String key = getCacheKey(RequestType.GROUP_USER_PUNISH, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.GROUP_USER_PUNISH, context, callback,
					url, 0);
			RequestTask task = new JsonResultTaskG(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Loads group active info as a single Post, using InfoResultTask.
	 */
	public static String loadPageByCategory(Context context, String userId,
			String index, RequestListener callback) {

		String url = ApiRequestBuilder.getGroupActiveInfo(userId, index);

		String key = getCacheKey(RequestType.GROUP_ACTIVE_INFO, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.GROUP_ACTIVE_INFO, context, callback,
					url, 0);
			RequestTask task = new InfoResultTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

}
