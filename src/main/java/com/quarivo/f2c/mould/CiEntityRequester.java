/*
 * Downloads the text body at params.url and parses it with an order-batch parser into an ItemInfo,
 * which applyResult stores on the params and delivers. Nothing is parsed when the task was
 * cancelled or the body is null or empty.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.OrderBatchParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemInfo;

final class CiEntityRequester extends RequestTask {
	final Context context;

	CiEntityRequester(String key, RequestParams params, Context context) {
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
			if (dataString == null || TextUtils.isEmpty(dataString)) {
				return null;
			}
			OrderBatchParser orderParser = new OrderBatchParser();
			return (ItemInfo) orderParser.parseEntity(dataString);
		} catch (JsonDataException e) {
			// Only JsonDataException is caught here; any other exception leaves request after the
			// finally block has released the key.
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
