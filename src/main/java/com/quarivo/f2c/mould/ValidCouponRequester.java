/*
 * Fetches a text body, takes its "data" member as a string and parses the "vaildCoupon" array from
 * it with a user-coupon parser. Unlike the decrypting coupon requester, it reads the body as
 * returned, without an isEncrypted check.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.UserCouponParser;
import com.quarivo.f2c.mould.types.Entity;

import org.json.JSONObject;

final class ValidCouponRequester extends RequestTask {
	final Context context;

	ValidCouponRequester(String key, RequestParams params, Context context) {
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
			return parser.parseArrayField(dataString, "vaildCoupon");
		} catch (Exception e) {
			// Any exception, such as a body that is not a JSON object, is printed and ends in the
			// null return below.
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
