/*
 * Runs the request and returns null when the task was cancelled or the body is empty. Otherwise it
 * reads the top-level "returndata" member as a string and parses that single object with
 * SmsPromptParser, casting the result to Coupon. Exceptions return null, finally releases the key
 * on every exit, and applyResult delivers the entity.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.SmsPromptParser;
import com.quarivo.f2c.mould.types.Coupon;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * 返回returndata单个对象
 */
final class ReturnDataItemTask extends RequestTask {

	final Context context;

	ReturnDataItemTask(String key, RequestParams params, Context context) {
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

			final String response = (String) request.getBody();
			// TextUtils.isEmpty is true for both null and "", so either returns null before any
			// JSON parsing.
			if(TextUtils.isEmpty(response)){
				return null;
			}
			// optString gives an empty string when "returndata" is absent.
			String data = new JSONObject(response)
					.optString("returndata");

			SmsPromptParser parser = new SmsPromptParser();
			// If the parser returns something other than a Coupon, the ClassCastException is
			// caught below and null is returned.
			Entity et = (Coupon) parser.parseEntity(data);

			return et;

		} catch (Exception e) {
			e.printStackTrace();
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
