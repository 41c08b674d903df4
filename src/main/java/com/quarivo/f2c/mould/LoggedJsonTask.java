/*
 * Runs the request, logs the HTTP status code, and wraps the JSON body in an Extra. Unlike the
 * other JSON tasks, a null body still yields an Extra whose json is left unset, so the caller gets
 * a non-null entity. Exceptions are logged twice and return null, and the key is released in
 * finally.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class LoggedJsonTask extends RequestTask {

	final Context context;

	LoggedJsonTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);

			request.execute(params.url);

			if (isCancelled()) {

				return null;
			}
			
			// The status code is logged only when the task was not cancelled, and before the body
			// is read.
			Log.i("MouldRequester中，要获取结果了，返回码是:",""+request.getStatusCode());
			
			final String response = (String) request.getBody();

			Entity et = new Extra();
			
			// With a null body the JSON parse is skipped rather than attempted.
			if(response!=null){
				((Extra) et).json = new JSONObject(response);
			}
			return et;

		} catch (Exception e) {
			e.printStackTrace();
			// The exception text also goes to the info log, after which null is returned.
			Log.i("Mould  请求异常：",e.toString());
		} finally {
			RequestHelper.releaseKey(getKey());
		}

		return null;

	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}

}
