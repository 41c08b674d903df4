/*
 * Payment requests come in two styles. fetchData and fetchReturnData run HttpRequest directly on
 * the calling thread and parse the body as JSON. They return one string field, and any exception
 * becomes a printed stack trace and a null result. The other methods reserve a cache key and pass
 * a task to TaskQueue.execute, where MouldRequests uses add. They return that key, or null when
 * none was issued.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONObject;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.StringUtils;

public class PayRequests extends RequestHelper{
    /**
     * Blocking call: runs on the caller's thread and returns the "data" field, or null on any
     * failure.
     */
    public static String fetchData(Context context,String transaction_id,double total_fee) {
        final String url = ApiRequestBuilder.getPayRecordId(transaction_id, total_fee);
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(url);
            String xmlString=null;
            // Encrypted responses are decrypted before JSON parsing; both branches read the
            // response the same way.
            if (httpRequest.isEncrypted()) {
                xmlString = (String) httpRequest.getResponse();
                xmlString = StringUtils.decryptServerText(xmlString);
            }else{
                xmlString = (String) httpRequest.getResponse();
            }
            if (xmlString != null) {
            	// A body that is not valid JSON makes this constructor throw a JSONException,
            	// which the catch below turns into a null return.
            	JSONObject obj = new JSONObject(xmlString);
                // optString yields an empty string, not null, when "data" is missing.
                xmlString =obj.optString("data");
                // For example, a body of {"data":"abc"} returns abc.
                return xmlString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * Returns the cache key, or null when getCacheKey refuses the request; with null, no task is
     * queued.
     */
    public static String fetchDetailAsync(Context context, String url, RequestListener listener) {
        // Here the url is supplied by the caller rather than built, so the key input is exactly
        // what the caller passes.
        String key = getCacheKey(RequestType.PAY_RESULT, url);
        if (key != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = new RequestParams();
            task.context = context;
            task.callback = listener;
            task.url = url;
            DetailTask t = new DetailTask(key, task, context);
            // Each async method here queues through execute, with a task built from the same key
            // it returns.
            queue.execute(t);
        }
        return key;
    }
    
    /**
     * Blocking call; unlike fetchData it never decrypts, and it returns the "returndata" field.
     */
    public static String fetchReturnData(Context context,String payId) {
        final String url = ApiRequestBuilder.getPayId(payId);
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(url);
            String xmlString = (String) httpRequest.getResponse();
            if (xmlString != null) {
            	JSONObject obj = new JSONObject(xmlString);
                // A missing "returndata" field gives an empty string, while a null body skips this
                // block and reaches the final return null.
                xmlString =obj.optString("returndata");
                return xmlString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * page and limit go into the URL, and ShopListTask parses the GOODS_DETAIL_LIST reply.
     */
    public static String fetchListAsync(Context context, String id, int page, int limit, RequestListener callback) {
        // The trailing "1" is passed to the URL builder as it stands.
        String url = ApiRequestBuilder.getGoodsDetailList(id,page,limit,"1");
        String key = getCacheKey(RequestType.GOODS_DETAIL_LIST, url);
        if (key != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = new RequestParams();
            task.context = context;
            task.callback = callback;
            task.url = url;
            
            ShopListTask t = new ShopListTask(key, task, context);
            queue.execute(t);
        }
        return key;
    }
    
    public static String fetchStatusAsync(Context context,String transaction_id,RequestListener listener) {
    	// Only transaction_id shapes this URL, so calls with the same id pass an identical url to
    	// getCacheKey.
    	final String url = ApiRequestBuilder.payModifyOrderStatus(transaction_id);
    	String key = getCacheKey(RequestType.PAY_ORDER_STATUS, url);
        if (key != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = new RequestParams();
            task.context = context;
            task.callback = listener;
            task.url = url;

            StatusTask t = new StatusTask(key, task, context);
            queue.execute(t);
        }
        return key;
    }
    
    /**
     * Uses addCacheKey rather than getCacheKey and gives the task no context, since LoginInfoTask
     * makes its HTTP request without one.
     */
    public static String fetchByLocation(Context context, double lat, String lng,String IP,String uid,RequestListener listener) {
        // lat is a double while lng, IP and uid are Strings; all four reach buildPayUrl unchanged.
        final String url = ApiRequestBuilder.buildPayUrl(lat, lng,IP,uid);
        String key = addCacheKey(RequestType.PAY_URL, url, 0, 0);
        if (key != null) {
            TaskQueue queue = getRequestQueue();

            RequestParams task = new RequestParams();
            task.callback = listener;
            task.url = url;
            // The tag is PAY_INFO while the cache key is built from PAY_URL.
            task.tag = RequestType.PAY_INFO;

            LoginInfoTask t = new LoginInfoTask(key, task);
            queue.execute(t);
        }
        return key;
    }
}
