/*
 * Tracks which requests are in flight and owns the shared task queue. A key is the tag, a colon
 * and the MD5 of the URL. addCacheKey records a key and each task removes its own through
 * releaseKey when done; while a key is recorded, another request for the same tag and URL gets
 * none. The cancel, clear and invalidate methods all forward the tag to the queue's cancelByTag.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;

import java.util.ArrayList;

public class RequestHelper {

    private static TaskQueue requestQueue = null;

    /**
     * Holds the keys of requests that were queued and not yet released. Lookups scan the list, and
     * every access holds lock.
     */
    private static ArrayList pendingKeys = new ArrayList(20);

    private static Object lock = new Object();

    public static RequestParams newParams(final String tag, final Context context,
                                          final RequestListener listener, final String url, final int retryCount) {
        RequestParams p = new RequestParams();
        p.tag = tag;
        p.context = context;
        p.callback = listener;
        p.url = url;
        p.retryCount = retryCount;
        return p;
    }

    /**
     * Passing zero for retry and timeout changes nothing, since addCacheKey leaves both out of the
     * key.
     */
    public static String getCacheKey(final String tag, final String url) {
        return addCacheKey(tag, url, 0, 0);
    }

    // returns null when a request with the same key is still pending
    public static String addCacheKey(final String tag, final String url, final int retryCount,
                                     final int timeoutMs) {
        // A null URL yields no key, so callers in HomeRequester queue no task for it.
        if (url != null) {
            synchronized (lock) {
                String md5 = StringUtils.md5Of(url);
                String key = tag.concat(":").concat(md5);
                if (!pendingKeys.contains(key)) {
                    pendingKeys.add(key);
                    return key;
                }
            }
        }
        return null;
    }

    public static void cancelTask(final String tag) {
        getRequestQueue().cancelByTag(tag);
    }

    public static void cancel(final String tag) {
        cancelTask(tag);
    }

    public static void cancelRequest(final String tag) {
        cancelTask(tag);
    }

    public static void cancelRequests(final String tag) {
        cancelTask(tag);
    }

    public static void clearCache(final String tag) {
        cancelTask(tag);
    }

    public static void invalidate(final String tag) {
        cancelTask(tag);
    }

    /**
     * The queue is created on the first call and reused for every later one.
     */
    public static TaskQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new TaskQueue();
        }
        return requestQueue;
    }

    public static TaskQueue getInstance() {
        return getRequestQueue();
    }

    public static TaskQueue getTaskManager() {
        return getRequestQueue();
    }

    /**
     * Removing a key that is absent or already removed does nothing, and a null key is ignored.
     */
    public static void releaseKey(final String key) {
        synchronized (lock) {
            if (key != null) {
                pendingKeys.remove(key);
            }
        }
    }

    public static int getCmsUserId() {
        return PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", 0);
    }

    public static String getUserIdString() {
        return PreferenceStore.getUserId() + "";
    }


}
