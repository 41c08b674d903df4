/*
 * Fetches a text body and decrypts it when the request reports encryption. It takes the "data"
 * member as a string and parses its "vaildCoupon" array with a user-coupon parser. Any exception
 * returns null, and the key is released in the finally block.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.UserCouponParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.StringUtils;

import org.json.JSONObject;

final class DecryptedCouponRequester extends RequestTask {
	final Context context;

	DecryptedCouponRequester(String key, RequestParams params, Context context) {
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
			String dataString;
			if (request.isEncrypted()) {
				String data = (String) request.getResult();
				dataString = StringUtils.decryptServerText(data);
			} else {
				dataString = (String) request.getResult();
			}
			JSONObject jobject = new JSONObject(dataString);
			// If "data" holds an object, optString returns its JSON text, and parseArrayField then
			// reads the named field from that text.
			dataString = jobject.optString("data");
			UserCouponParser parser = new UserCouponParser();
			return parser.parseArrayField(dataString, "vaildCoupon");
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
