/*
 * Fetches a text body, decrypting it first when the request reports encryption, and wraps the
 * object under "data" in an Extra without further parsing. Any exception, including a body that is
 * not a JSON object, makes request return null.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.StringUtils;

import org.json.JSONObject;

final class DataObjectRequester extends RequestTask {
	final Context context;

	DataObjectRequester(String key, RequestParams params, Context context) {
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
			// optJSONObject returns null when "data" is missing or not an object, so the Extra can
			// be delivered with a null json field.
			JSONObject jObject = jobject.optJSONObject("data");
			Extra extra = new Extra();
			extra.json = jObject;
			return extra;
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
