/*
 * Static entry points that each build an API URL from the current user ids, ask getCacheKey for a
 * key under their own RequestType, and, when a key comes back, fill a RequestParams and queue a
 * matching RequestTask. Each one returns the key, so a null return means nothing was queued. The
 * queued task receives the same key and releases it through RequestHelper.releaseKey when its
 * request ends. The three index-number loaders share one URL but differ in RequestType and task
 * class.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class MouldLoader extends RequestHelper {

	/**
	 * Queues a MessageCountTask, which returns null without parsing when the body is null or
	 * empty.
	 */
	public static String loadMyIndexNum(Context context, RequestListener callback) {
		String url = ApiRequestBuilder.getMyIndexNum(
				String.valueOf(getCmsUserId()), getUserIdString());
		// A null key skips the queue entirely, and that null is returned to the caller.
		String key = getCacheKey(RequestType.MY_INDEX_NUM, url);
		if (key != null) {
			RequestParams config = new RequestParams();
			config.tag = RequestType.MY_INDEX_NUM;
			config.context = context;
			config.callback = callback;
			config.url = url;
			RequestTask task = new MessageCountTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Same URL as loadMyIndexNum, but queues MessageCountUncheckedTask, which parses the body
	 * without the empty check.
	 */
	public static String loadMyIndexNumUnchecked(Context context, RequestListener callback) {
		String url = ApiRequestBuilder.getMyIndexNum(
				String.valueOf(getCmsUserId()), getUserIdString());
		// Uses its own request type, so the key is requested apart from the checked variant.
		String key = getCacheKey(RequestType.MY_INDEX_NUM_UNCHECKED, url);
		if (key != null) {
			RequestParams config = new RequestParams();
			config.tag = RequestType.MY_INDEX_NUM_UNCHECKED;
			config.context = context;
			config.callback = callback;
			config.url = url;
			RequestTask task = new MessageCountUncheckedTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Same URL as loadMyIndexNum under its own request type; the task reads only the spree
	 * count.
	 */
	public static String loadCbPage(Context context, RequestListener callback) {
		String url = ApiRequestBuilder.getMyIndexNum(
				String.valueOf(getCmsUserId()), getUserIdString());
		String key = getCacheKey(RequestType.MEMBER_INFO, url);
		if (key != null) {
			RequestParams config = new RequestParams();
			config.tag = RequestType.MEMBER_INFO;
			config.context = context;
			config.callback = callback;
			config.url = url;
			// config.tag and the task class are what separate this request from the other two on
			// the same URL.
			RequestTask task = new SalesVolumeTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

	/**
	 * Asks for the user's replies and hands back only how many there are.
	 */
	public static String loadCcPage(Context context, RequestListener callback) {
		// Built from the CMS user id only, unlike the index-number URLs, which also take the user
		// id string.
		String url = ApiRequestBuilder.getUserReply(String.valueOf(getCmsUserId()));
		String key = getCacheKey(RequestType.USER_REPLY_COUNT, url);
		if (key != null) {
			RequestParams config = new RequestParams();
			config.tag = RequestType.USER_REPLY_COUNT;
			config.context = context;
			config.callback = callback;
			config.url = url;
			RequestTask task = new ReplyCountTask(key, config, context);
			getRequestQueue().add(task);
		}
		return key;
	}

}
