/*
 * Static entry points that queue thread-info, activation-code and login tasks. Each builds a cache
 * key from its URL with addCacheKey. When that key is null, nothing is queued, the listener is
 * never called and null is returned. Otherwise a RequestParams carries the listener and type tag
 * into a new task on the shared queue, and the key is returned.
 */
package com.quarivo.f2c.mould;

import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**-------------------------
 * 发送请求 - 手机号第三方登陆
 --------------------------*/
public class SessionRequests extends RequestHelper{
	
	public static String fetchThreadInfo(String tid,final int uid, RequestListener listener) {
	 	final String url = ApiRequestBuilder.getGetThrRegUrl(tid);
		String key = addCacheKey( RequestType.THREE_REG, url, 0, 0 );
		if ( key != null ) {
			TaskQueue queue = getRequestQueue();
			
			RequestParams request = new RequestParams();
			request.callback = listener;
            // Here url holds the thread id and retryCount holds uid. The task itself receives tid,
            // uid and the real URL as constructor arguments.
            request.url = tid;
            request.retryCount = uid;
			request.tag = RequestType.THREE_REG;
			
			ThreadInfoTask task = new ThreadInfoTask ( key, request, tid,uid,url );
			queue.execute( task );
		}
		return key;
	}
	
    public static String fetchCodeAsync(String mobile, RequestListener callback) {
        String url = ApiRequestBuilder.getRegActiveCodeUrl();
        String cacheKey = addCacheKey(RequestType.REG_ACTIVE_CODE, url, 0, 0);
        if (cacheKey != null) {
            TaskQueue queue = getRequestQueue();
            RequestParams task = new RequestParams();
            task.tag = RequestType.REG_ACTIVE_CODE;
            task.url = url;
            task.callback = callback;

            CodeRequestTask t = new CodeRequestTask(cacheKey, task, mobile, task);
            queue.execute(t);
        }
        return cacheKey;
    }
    
	public static String loginAsync(String mobile,String thread_id,String code,String syscode, String psw ,RequestListener callback) {
		String url = ApiRequestBuilder.getThrRegUrl();
		String cacheKey = addCacheKey( RequestType.THREE_REG_HTML, url, 0, 0 );
		if ( cacheKey != null ) {
			TaskQueue queue = getRequestQueue();
			
			RequestParams task = new RequestParams();
			task.callback = callback;
			task.url = url;
			task.tag = RequestType.THREE_REG_HTML;
			
			// The arguments are reordered to match the constructor: thread id, code, mobile,
			// system code, password.
			LoginTask t = new LoginTask ( cacheKey, task, thread_id,code,mobile,syscode,psw,task);
			queue.execute( t );
		}
		return cacheKey;
	}
}
