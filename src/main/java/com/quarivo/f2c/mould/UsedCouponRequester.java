/*
 * Fetches a text body, unwraps the "data" member to a string and returns the parsed used-coupon
 * list. When cancelled, or when any step throws, request returns null and the key is still
 * released.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.UsedCouponParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

/**
 * Parses the "usedCoupon" field inside "data" with UsedCouponParser rather than the coupon parser.
 */
final class UsedCouponRequester extends RequestTask {
	final Context context;

	UsedCouponRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.setUrl(params.url);
			if (isCancelled())
				return null;
			String dataString = (String) request.getResult();
			JSONObject jobject = new JSONObject(dataString);
			// optString turns an object under "data" back into JSON text and yields an empty
			// string when the key is missing; that string is what the parser receives.
			dataString = jobject.optString("data");
			UsedCouponParser parser = new UsedCouponParser();
			return parser.parseArrayField(dataString, "usedCoupon");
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
