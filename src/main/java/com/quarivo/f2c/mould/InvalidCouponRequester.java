/*
 * Fetches a text body, extracts the "data" member as a string and parses its "InvaildCoupon" array
 * with a user-coupon parser. Cancellation or any exception returns null, and the finally block
 * releases the key.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.UserCouponParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class InvalidCouponRequester extends RequestTask{
	final Context context;

	InvalidCouponRequester(String key, RequestParams params, Context context) {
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
			dataString = jobject.optString("data");
			UserCouponParser parser = new UserCouponParser();
			// The field name is passed exactly as written, "InvaildCoupon" with a capital I,
			// distinct from the "vaildCoupon" used by the valid-coupon requesters.
			return parser.parseArrayField(dataString, "InvaildCoupon");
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
