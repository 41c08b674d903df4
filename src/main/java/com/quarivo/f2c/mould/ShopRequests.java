/*
 * Static entry points that each build a URL with ApiRequestBuilder and derive a cache key for it.
 * They wrap the listener and URL in RequestParams via newParams and run a matching task on the
 * shared TaskQueue. The loaders return nothing. Where the key is checked, a null key means no task
 * is queued and the listener is never called. Each task type parses a different response and
 * delivers its entity to the listener.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.PreferenceStore;

public class ShopRequests extends RequestHelper {

    /**
     * Queues the USER_TASK request with the stored CMS user id and 3 as its two arguments.
     * SaveShopStateCallback then sets the user score flag when the reply's code is 0.
     */
    public static void loadDefault(Context context) {
    	loadPrivate( context,  PreferenceStore.getCmsUserId(), 3, new SaveShopStateCallback() );
    }
    
    public static void loadAll(Context context, RequestListener listener) {
	 	final String url = ApiRequestBuilder.vouchers();
		// The response is parsed by ShopListSimpleTask as a score item list.
		String key = getCacheKey( RequestType.VOUCHERS, url );
		TaskQueue queue = getRequestQueue();
		RequestParams p = newParams( RequestType.VOUCHERS, context, listener, url, 0 );
		ShopListSimpleTask task = new ShopListSimpleTask (key,p,context);
		queue.execute( task );
	}
    public static void loadById(Context context, int taskId, RequestListener listener) {
        // Negative ids are ignored and the listener is never called; zero is accepted.
        if (taskId >= 0) {
            final String url = ApiRequestBuilder.todayTaskDetails(taskId);
            String key = getCacheKey(RequestType.TODAY_TASK_DETAILS, url);
            if (key != null) {
                TaskQueue queue = getRequestQueue();
                RequestParams task = newParams(RequestType.TODAY_TASK_DETAILS, context, listener, url, 0);
                ShopDetailTask t = new ShopDetailTask(key, task, context);
                queue.execute(t);
            }
        }
    }

    public static void loadByRegion(Context context, int regionId, int cityId, RequestListener listener) {
        final String url = ApiRequestBuilder.dailyTaskInfo(regionId, cityId);
        String key = getCacheKey(RequestType.DAILY_TASK_INFO, url);
        if (key != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = newParams(RequestType.DAILY_TASK_INFO, context, listener, url, 0);
            // ShopInfoTask reads the returndata object of this response.
            ShopInfoTask t = new ShopInfoTask(key, task, context);
            queue.execute(t);
        }
    }

    public static void loadByShop(Context context, int uid, RequestListener listener) {
        // Negative uid values are skipped. The SettingsTask queued here also saves the score and
        // share name into PreferenceStore.
        if (uid >= 0) {
            final String url = ApiRequestBuilder.getUserScore(uid);
            String key = getCacheKey(RequestType.USER_SCORE, url);
            if (key != null) {
                TaskQueue queue = getRequestQueue();
                RequestParams task = newParams(RequestType.USER_SCORE, context, listener, url, 0);
                SettingsTask t = new SettingsTask(key, task, context);
                queue.execute(t);
            }
        }
    }

    public static void loadByCity(Context context, int pageNum, int voucherId, RequestListener listener) {
        final String url = ApiRequestBuilder.userScoreExchange(pageNum, voucherId);
        String key = getCacheKey(RequestType.USER_SCORE_EXCHANGE, url);
        if (key != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = newParams(RequestType.USER_SCORE_EXCHANGE, context, listener, url, 0);
            // ShopStateTask parses this response with CounterParser.
            ShopStateTask t = new ShopStateTask(key, task, context);
            queue.execute(t);
        }
    }
    
    /**
     * Called only from loadDefault. ShopStatusTask reads its result from the status object.
     */
    private static void loadPrivate(Context context, int cityId, int districtId, RequestListener listener) {
        final String url = ApiRequestBuilder.userTask(cityId, districtId);
        String key = getCacheKey(RequestType.USER_TASK, url);
        if (key != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = newParams(RequestType.USER_TASK, context, listener, url, 0);
            ShopStatusTask t = new ShopStatusTask(key, task, context);
            queue.execute(t);
        }
    }
    
}
