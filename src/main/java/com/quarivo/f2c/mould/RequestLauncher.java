/*
 * Public entry points that each build a request URL with ApiRequestBuilder, get a key for it from
 * the inherited cache-key helpers, and queue a task only when a key comes back. Each task type is
 * chosen per endpoint and is given parameters that hold the context, the listener and the URL.
 * Every method returns that key, or null when none was issued and nothing was queued, so callers
 * can tell whether a request started. Some endpoints call getCacheKey, while others call
 * addCacheKey with two trailing zero arguments.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class RequestLauncher
    extends RequestHelper
{
    /**
     * The user id from getCmsUserId is turned into a string before the URL is built, and the same
     * URL string serves both as the cache-key input and as params.url.
     */
    public static String fetchDefault(Context context, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.getUserReply(String.valueOf(getCmsUserId()));
        String key = getCacheKey(RequestType.USER_REPLY, daParams);

        // A null key means no request is queued, and that null is returned to the caller.
        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            // The context is set on params and also passed to the task constructor, which keeps
            // its own reference for building the HTTP request.
            getRequestQueue().add(new MouldAdapterListTask(key, params, context));
        }

        return key;
    }
    /**
     * pageNumber and pageSize become strings by concatenation with "", so 2 and 20 are passed as
     * "2" and "20".
     */
    public static String fetchPaged(Context context, String pageIndex, int pageNumber, int pageSize, String itemType, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.getReplyList(pageIndex, pageNumber + "", pageSize + "", itemType);
        // Uses the same BLOG_REPLY request type as fetchComplex, so the two differ in cache key
        // only through their URLs.
        String key = getCacheKey(RequestType.BLOG_REPLY, daParams);

        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            getRequestQueue().add(new PagedListTask(key, params, context));
        }

        return key;
    }

    /**
     * Combines the current user id with the given id, so the same id fetched by different users
     * yields different URLs and keys.
     */
    public static String fetchById(Context context, String id, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.getActiveInfo(String.valueOf(getCmsUserId()), id);
        String key = getCacheKey(RequestType.ACTIVE_INFO, daParams);

        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            getRequestQueue().add(new PostDetailTask(key, params, context));
        }

        return key;
    }
    /**
     * Uses addCacheKey instead of getCacheKey, passing 0 for both trailing arguments; the int type
     * goes to the builder unchanged.
     */
    public static String fetchSearch(Context context, String id, String typeClas, int type, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.topicFavorite(id, typeClas, type);
        String key = addCacheKey(RequestType.TOPIC_FAVORITE, daParams, 0, 0);
        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            getRequestQueue().add(new JsonResultTask(key, params, context));
        }

        return key;
    }
    /**
     * Same key path as fetchSearch: addCacheKey with two zeros, then a JsonResultTaskB if a key
     * was issued.
     */
    public static String fetchWithParams(Context context, String id, String typeClas, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.delBlog(id, typeClas);
        String key = addCacheKey(RequestType.DEL_BLOG, daParams, 0, 0);

        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            getRequestQueue().add(new JsonResultTaskB(key, params, context));
        }
        return key;
    }
    /**
     * reason is passed through to reportTopic along with both ids, and the result is handled by a
     * JsonHolderAltTask.
     */
    public static String fetchWithTwoParams(Context context, String id, String topicId, String reason, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.reportTopic(id, topicId, reason);
        String key = addCacheKey(RequestType.REPORT_TOPIC, daParams, 0, 0);

        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            getRequestQueue().add(new JsonHolderAltTask(key, params, context));
        }

        return key;
    }
    /**
     * pageIndex is passed last to forwardBlog, after text, and the user id is passed first; this
     * order differs from this method's own parameter order.
     */
    public static String fetchComplex(Context context, String pageIndex, String pageNumber, String pageSize, String visibility, String text, RequestListener listener)
    {
        String daParams = ApiRequestBuilder.forwardBlog(String.valueOf(getCmsUserId()), pageNumber, pageSize, visibility, text, pageIndex);
        String key = getCacheKey(RequestType.BLOG_REPLY, daParams);

        if (key != null)
        {
            RequestParams params = new RequestParams();

            params.context = context;
            params.callback = listener;
            params.url = daParams;

            getRequestQueue().add(new ObjectResultTask(key, params, context));
        }

        return key;
    }

}
