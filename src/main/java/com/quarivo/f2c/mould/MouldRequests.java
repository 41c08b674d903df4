/*
 * Builds an API URL from each caller's arguments with ApiRequestBuilder, reserves a cache key
 * through the RequestHelper base and adds a parsing task to the shared request queue. Two styles
 * are mixed here. One is getCacheKey plus newParams, which receives the request type. The other is
 * addCacheKey with two zeros plus params filled field by field. The key returned is the same
 * string handed to the task, and tasks in this package release such keys with
 * RequestHelper.releaseKey once their request ends.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**
 * Static entry points that each build a URL, get a cache key and queue one task for it. Every
 * method returns the key, or null when no key was issued and nothing was queued.
 * Each loader builds an API URL, obtains a cache key, and queues the matching task only when the
 * key is non-null. The key, or null, is returned so the caller can match the callback.
 */
public class MouldRequests extends RequestHelper {
    /**
     * Uses getCacheKey and newParams, so the params carry RequestType.CODE; the result is parsed
     * by MouldCollectionTask.
     */
    public static String requestByCode(Context object, String temp, String request_type, RequestListener requestListener) {
        // The URL is built before a key is requested, so every argument ends up in the url string
        // that getCacheKey receives.
        String url = ApiRequestBuilder.getOrderListByOrderBatchNumber(temp, request_type);
        String key = getCacheKey(RequestType.CODE, url);
        // A null key means no key was issued, so the request is skipped and null goes back to the
        // caller.
        if (key != null) {
            // The trailing 0 is passed to newParams the same way by every getCacheKey-based method
            // here.
            RequestParams params = newParams(RequestType.CODE, object, requestListener, url, 0);
            getRequestQueue().add(new MouldCollectionTask(key, params, object));
        }
        return key;
    }

    /**
     * temp alone goes to mergeOrder, and a MouldOrderMergeTask handles the reply under a TOKEN
     * key.
     */
    public static String requestByToken(Context object, String temp, RequestListener requestListener) {
        String url = ApiRequestBuilder.mergeOrder(temp);
        String key = getCacheKey(RequestType.TOKEN, url);
        if (key != null) {
            RequestParams params = newParams(RequestType.TOKEN, object, requestListener, url, 0);
            getRequestQueue().add(new MouldOrderMergeTask(key, params, object));
        }
        return key;
    }

    /**
     * temp, request_type and num are passed to getMyReplyList in that order, and the reply goes to
     * a TabClickListener task.
     */
    public static String requestByName(Context object, String temp, String request_type, int num, RequestListener requestListener) {
        String url = ApiRequestBuilder.getMyReplyList(temp, request_type, num);
        // addCacheKey with zeros is used here instead of getCacheKey, and the params are filled by
        // hand with no type or tag set.
        String key = addCacheKey(RequestType.NAME, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new TabClickListener(key, params, object));
        }
        return key;
    }

    /**
     * All seven filter arguments reach getUserFeedBack unchanged and in declaration order, so any
     * change to one filter gives a different url for getCacheKey.
     */
    public static String requestWithFilters(Context object, String temp, String request_type, int num, String freshness, String category, String price, String region, RequestListener requestListener) {
        String url = ApiRequestBuilder.getUserFeedBack(temp, request_type, num, freshness, category, price, region);
        String key = getCacheKey(RequestType.FILTERS, url);
        if (key != null) {
            RequestParams params = newParams(RequestType.FILTERS, object, requestListener, url, 0);
            getRequestQueue().add(new MouldObjectTask(key, params, object));
        }
        return key;
    }

    /**
     * The only builder here that takes no temp argument; its params get no tag.
     */
    public static String requestWithOptions(Context object, String request_type, String query, String category_id, String sub_category_id, int page, String sort_order, RequestListener requestListener) {
        // The URL is built from request_type first, then query, the two category ids, page and
        // sort_order.
        String url = ApiRequestBuilder.addComment(request_type, query, category_id, sub_category_id, page, sort_order);
        String key = addCacheKey(RequestType.ITEM_LIST, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new MouldRawTask(key, params, object));
        }
        return key;
    }

    /**
     * Here request_type is an int, unlike the String request_type of most siblings.
     */
    public static String requestByIndex(Context object, String input_pattern, int request_type, int max_val, RequestListener requestListener) {
        // input_pattern, the int request_type and max_val go to getMyIndex, and MouldPagedListTask
        // parses the reply under an INDEX key.
        String url = ApiRequestBuilder.getMyIndex(input_pattern, request_type, max_val);
        String key = getCacheKey(RequestType.INDEX, url);
        if (key != null) {
            RequestParams params = newParams(RequestType.INDEX, object, requestListener, url, 0);
            getRequestQueue().add(new MouldPagedListTask(key, params, object));
        }
        return key;
    }

    /**
     * The URL is built from request_type alone, and a ProEmptyViewClickListener task is queued
     * under a KEY-type key with hand-filled params.
     */
    public static String requestByKey(Context object, String request_type, RequestListener requestListener) {
        String url = ApiRequestBuilder.getUserInfoLevel(request_type);
        String key = addCacheKey(RequestType.KEY, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new ProEmptyViewClickListener(key, params, object));
        }
        return key;
    }

    public static String requestTypedValue(Context object, String temp, int request_type, String query, int page, RequestListener requestListener) {
        String url = ApiRequestBuilder.getGroupBlogList(temp, query, page);
        String key = addCacheKey(RequestType.USER_POSTS, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            // This is set by hand here, unlike requestByName, and it matches the USER_POSTS type
            // the key was issued under.
            params.tag = RequestType.USER_POSTS;
            getRequestQueue().add(new HasMoreRefreshTask(key, params, object));
        }

        return key;
    }

    /**
     * The long id goes to addApplyGoodsComplain after temp and freshness, and MouldJsonTask
     * handles the reply under a LONG_ID key.
     */
    public static String requestByLongId(Context object, String temp, String freshness, long id, RequestListener requestListener) {
        String url = ApiRequestBuilder.addApplyGoodsComplain(temp, freshness, id);
        String key = getCacheKey(RequestType.LONG_ID, url);
        if (key != null) {
            RequestParams params = newParams(RequestType.LONG_ID, object, requestListener, url, 0);
            getRequestQueue().add(new MouldJsonTask(key, params, object));
        }
        return key;
    }

    public static String requestByPair(Context object, String temp, String request_type, RequestListener requestListener) {
        String url = ApiRequestBuilder.addPraise(temp, request_type);
        String key = getCacheKey(RequestType.PAIR, url);
        if (key != null) {
            // The key is issued under PAIR, but the params carry INDEX. Those two differ only in
            // this method.
            RequestParams params = newParams(RequestType.INDEX, object, requestListener, url, 0);
            getRequestQueue().add(new MouldStatusTask(key, params, object));
        }
        return key;
    }

    /**
     * freshness and page go to getMyGroupReplyList, and the PAGE key is paired with params that
     * have no type or tag.
     */
    public static String requestPageList(Context object, String temp, String freshness, int page, RequestListener requestListener) {
        String url = ApiRequestBuilder.getMyGroupReplyList(temp, freshness, page);
        String key = addCacheKey(RequestType.PAGE, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new MouldPlainListTask(key, params, object));
        }
        return key;
    }

    public static String requestItemList(Context object, String temp, String request_type, int max_val, RequestListener requestListener) {
        // This shares ITEM_LIST with requestWithOptions, so both draw keys of the same type even
        // though their URLs come from different builders and different tasks parse them.
        String url = ApiRequestBuilder.getMyGroupTopicList(temp, request_type, max_val);
        String key = addCacheKey(RequestType.ITEM_LIST, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new MouldHasMoreTask(key, params, object));
        }
        return key;
    }

    public static String requestOrderList(Context object, String temp, String request_type, int max_val, RequestListener requestListener) {
        // getAllCollectionList also feeds requestRecordList, requestSummaryList and
        // requestDetailList. With the same arguments, for example "a", "b" and 10, all four build
        // the same url. What sets them apart is the key type, the tag where one is set, and the
        // task that parses the reply.
        String url = ApiRequestBuilder.getAllCollectionList(temp, request_type, max_val);
        String key = addCacheKey(RequestType.ORDER_LIST, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            // The tag marks the result as ORDER_LIST for the listener; requestRecordList does the
            // same with RECORD_LIST.
            params.tag = RequestType.ORDER_LIST;
            getRequestQueue().add(new MouldSummaryTask(key, params, object));
        }
        return key;
    }

    public static String requestRecordList(Context object, String temp, String request_type, int max_val, RequestListener requestListener) {
        String url = ApiRequestBuilder.getAllCollectionList(temp, request_type, max_val);
        // For the same arguments this builds the same URL as requestOrderList, so the RECORD_LIST
        // key type and tag, and MouldDetailTask, are what distinguish the request.
        String key = addCacheKey(RequestType.RECORD_LIST, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            params.tag = RequestType.RECORD_LIST;
            getRequestQueue().add(new MouldDetailTask(key, params, object));
        }
        return key;
    }

    public static String requestSummaryList(Context object, String temp, String freshness, int page, RequestListener requestListener) {
        // freshness and page fill the second and third argument slots of getAllCollectionList,
        // where the sibling methods pass request_type and max_val; no tag is set.
        String url = ApiRequestBuilder.getAllCollectionList(temp, freshness, page);
        String key = addCacheKey(RequestType.SUMMARY_LIST, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new MouldRecordListTask(key, params, object));
        }
        return key;
    }

    public static String requestDetailList(Context object, String temp, String request_type, int max_val, RequestListener requestListener) {
        String url = ApiRequestBuilder.getAllCollectionList(temp, request_type, max_val);
        // This is issued under DETAIL_LIST with no tag, and HasMoreTask parses the reply.
        String key = addCacheKey(RequestType.DETAIL_LIST, url, 0, 0);
        if (key != null) {
            RequestParams params = new RequestParams();
            params.context = object;
            params.callback = requestListener;
            params.url = url;
            getRequestQueue().add(new HasMoreTask(key, params, object));
        }
        return key;
    }

    /**
     * There is no temp argument; the URL comes from getCmsUserId and request_type. If the id is
     * 42, it becomes the text "42", then 42L, and a boxed Long is passed to
     * getOrderDetailByBatchNum.
     */
    public static String requestWithTimestamp(Context object, String request_type, RequestListener requestListener) {
        // The session id is concatenated into a string and parsed back to a long. This throws
        // NumberFormatException when the id text is not a valid long, for example when it is null.
        String url = ApiRequestBuilder.getOrderDetailByBatchNum(Long.valueOf(Long.parseLong("" + getCmsUserId())), request_type);
        String key = getCacheKey(RequestType.TIMESTAMP, url);
        if (key != null) {
            RequestParams params = newParams(RequestType.TIMESTAMP, object, requestListener, url, 0);
            getRequestQueue().add(new MouldDataTask(key, params, object));
        }
        return key;
    }

	/**
	 * Loads the attention group list for the start..end range using CommunityAttInfoTask.
	 */
	public static String loadPageByRange(Context context, String index,
			int start, int end, RequestListener callback) {

		// start and end go unchanged into getAttGroupList; nothing here checks their order or
		// sign.
		String url = ApiRequestBuilder.getAttGroupList(index, start, end);

		// Every loadPage method follows this getCacheKey and newParams pattern except
		// loadPageByFilters, which uses addCacheKey.
		String key = getCacheKey(RequestType.ATT_GROUP_LIST, url);
		if (key != null) {
			RequestParams config = newParams(RequestType.ATT_GROUP_LIST, context, callback,
					url, 0);
			// The task is held as a RequestTask, so each task these loaders queue is a RequestTask
			// subclass.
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

		// The keyword etContent comes between index and the range in the builder's argument order.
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

		// The argument shape is the same as loadPageByTag and loadPageByCategory, userId then
		// index, but the key is issued under ADD_GROUP_ATTENTION and the reply goes to
		// JsonResultTaskE.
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

		// All eleven arguments are Strings passed through by position, so swapping two of them
		// still compiles but changes the url and the key input.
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

		// This mirrors loadPageByRange, with getNoAttGroupList and NO_ATT_GROUP_LIST in place of
		// the attention-list builder and type.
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

		// The range is passed as start then end, the same order as the other range loaders.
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

		// index and index2 go to delGroupAttention in that order, so reversing them yields a
		// different url and key input.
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

		// The range shape matches loadPageByRange, and ItemListTask handles the reply under
		// USER_GROUP_REPLY.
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

		// Both this and loadPageByTag take userId then index; they differ only in the URL builder,
		// the key type and the task queued.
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
