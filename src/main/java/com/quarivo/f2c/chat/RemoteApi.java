/*
 * Static entry points that each build a URL or key string and ask getCacheKey for a request key.
 * Only if a key comes back does a method fill a RequestParams with the callback, URL and type tag
 * and enqueue the matching task on the shared request queue. Every method returns that key, or
 * null when nothing was enqueued. The queued tasks later run request and call applyResult, which
 * stores the entity on the params and delivers it. Image uploads share the uploadSequence counter
 * with UploadImageTask.
 */
package com.quarivo.f2c.chat;

import android.annotation.TargetApi;
import android.content.Context;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.http.MessageEntity;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

@TargetApi(9)
public class RemoteApi extends RequestHelper{
	
	
	// rotates the temp slot used when compressing images for upload
	static int uploadSequence = 0;
	
	
	public static String fetchBdById(int bdId,RequestListener callback){
		
		String url = ApiRequestBuilder.getConponMsg(bdId);
		// The key is derived from the request type and the full URL; a null key skips the request
		// entirely and is returned as-is.
		String reqKey = getCacheKey(RequestType.COUPON_MSG, url);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = url;
			params.tag = RequestType.COUPON_MSG;
			
			ParseShoppingTask task = new ParseShoppingTask(reqKey,params,url);
			getRequestQueue().enqueue(task);
			
		}
		return reqKey;
	}
	
	public static String fetchJsonWithContext(Context context,String cnId,String bdId,RequestListener callback){
		
		// The task gets the Context because FetchJsonTask builds its HttpRequest with it.
		String url = ApiRequestBuilder.delBatchMessage(cnId, bdId);
		String reqKey = getCacheKey(RequestType.DEL_BATCH_MESSAGE, url);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = url;
			params.tag = RequestType.DEL_BATCH_MESSAGE;
			
			FetchJsonTask task = new FetchJsonTask(reqKey,params,context,url);
			getRequestQueue().enqueue(task);
			
		}
		
		return reqKey;
	}
	
	
	public static String submitOrderDetail(Context context, String orderNo,String sessionTag,String tag,Template template,RequestListener callback){
		
		String baseUrl = AppConfig.TRACK_URL;
		// The key combines the tracking URL with sessionTag, while params.url holds only the base
		// URL.
		String reqKey = getCacheKey(RequestType.SUBMIT_ORDER, baseUrl+sessionTag);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = baseUrl;
			params.tag = RequestType.SUBMIT_ORDER;
			
			SubmitOrderDetailTask task = new SubmitOrderDetailTask(reqKey,params,baseUrl,orderNo,sessionTag,tag);
			getRequestQueue().enqueue(task);
			
		}
		
		return reqKey;
	}
	
	
public static String submitOrder(Context context, String orderId,String shopId,String payType,String addressId,String couponCode,String remark,String items,RequestListener callback){
		
		String baseUrl = AppConfig.TRACK_URL;
		// Keyed on the tracking URL plus orderId, so requests for different order ids get
		// different keys.
		String reqKey = getCacheKey(RequestType.SUBMIT_ORDER, baseUrl+orderId);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = baseUrl;
			params.tag = RequestType.SUBMIT_ORDER;
			
			SubmitOrderTask task = new SubmitOrderTask(reqKey,params,baseUrl,orderId,shopId,payType,addressId,couponCode,remark,items);
			getRequestQueue().enqueue(task);
			
		}
		
		return reqKey;
	}
	
	
	public static String uploadImage(String image,int needCompress,MessageEntity msgEntity,RequestListener callback){
		String baseUrl = AppConfig.UPLOAD_URL;
		// The key includes the local image path, not just the upload URL, so each file gets its
		// own key.
		String reqKey = getCacheKey(RequestType.UPLOAD_IMAGE, baseUrl+image);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = baseUrl;
			params.tag = RequestType.UPLOAD_IMAGE;
			// The message entity is kept on the params as well as handed to the task, so it stays
			// attached to what the callback receives.
			params.setParam("msgEntity", msgEntity);
			
			UploadImageTask task = new UploadImageTask(reqKey,params,image,needCompress,msgEntity,baseUrl);
			getRequestQueue().enqueue(task);
		}
		
		return reqKey;
	}
	
	public static String fetchTypeInfo(String cnId,RequestListener callback){
		
		String url = ApiRequestBuilder.getAndroidMsg(cnId);
		String reqKey = getCacheKey(RequestType.ANDROID_MSG, url);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = url;
			params.tag = RequestType.ANDROID_MSG;
			
			ParseProductTask task = new ParseProductTask(reqKey,params,url);
			getRequestQueue().enqueue(task);
			
		}
		return reqKey;
		
	}
	
	public static String fetchBgInfo(String bnId,String bnNumber,RequestListener callback){
		
		String url = ApiRequestBuilder.readMsg(bnId, bnNumber);
		
		String reqKey = getCacheKey(RequestType.READ_MSG, url);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = url;
			params.tag = RequestType.READ_MSG;
			
			FetchOrderTask task = new FetchOrderTask(reqKey,params,url);
			getRequestQueue().enqueue(task);
			
		}
		
		return reqKey;
	}
	
	public static String checkStatus(String shopNumber,String sno,RequestListener callback,Context context){
		
		String url = ApiRequestBuilder.isValidateClient(shopNumber,sno);
		
		String reqKey = getCacheKey(RequestType.VALIDATE_CLIENT, url);
		
		if(reqKey!=null){
			RequestParams params = new RequestParams();
			params.callback = callback;
			params.url = url;
			params.tag = RequestType.VALIDATE_CLIENT;
			
			// The only call path here that delivers a Flag, which CheckStatusTask builds from the
			// returndata and status code fields.
			CheckStatusTask task = new CheckStatusTask(reqKey,params,url);
			getRequestQueue().enqueue(task);
			
		}
		return reqKey;
		
	}

}
