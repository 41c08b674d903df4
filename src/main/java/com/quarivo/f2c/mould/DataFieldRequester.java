/*
 * Fetches a text body and decrypts it with StringUtils.decryptServerText when the request reports
 * it as encrypted. It then parses the array under the top-level "data" key with a balance parser.
 * Any exception yields null, and the key is released in every case.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.BalanceParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.StringUtils;

final class DataFieldRequester extends RequestTask {
	final Context context;

	DataFieldRequester(String key, RequestParams params, Context context) {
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
			BalanceParser parser = new BalanceParser();
			// parseArrayField gets the whole decoded body plus the field name, not a string
			// already cut down to "data".
			return parser.parseArrayField(dataString, "data");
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
