/*
 * Fetches a text response for params.url, pulls the "data" member out of the outer JSON object and
 * hands that string to an order-detail parser. The parsed entity, or null on cancellation or any
 * failure, is stored on the params and delivered.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.OrderDetailInfoParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderDetailInfo;

import org.json.JSONObject;

/**
 * Parses the "data" string into an OrderDetailInfo through OrderDetailInfoParser.
 */
final class BmDataRequester extends RequestTask {
	final Context context;

	BmDataRequester(String key, RequestParams params, Context context) {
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
			// optString yields an empty string when "data" is absent, and yields the JSON text of
			// the value when it is an object.
			dataString = jobject.optString("data");
			OrderDetailInfoParser orderParser = new OrderDetailInfoParser();
			return (OrderDetailInfo) orderParser.parseEntity(dataString);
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
