/*
 * Fetches a text body, reads "data" and its "expressList" array, and parses only the first element
 * with an express parser into a LogisticsItem. A missing "data", a missing or empty list,
 * cancellation or any exception all lead to a null result.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.ExpressParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.LogisticsItem;

import org.json.JSONArray;
import org.json.JSONObject;

final class ExpressRequester extends RequestTask {
	final Context context;

	ExpressRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		// Never reassigned, so returning it on the cancelled and exception paths returns null.
		LogisticsItem logisticsItem = null;
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.setUrl(params.url);
			if (isCancelled())
				return logisticsItem;
			String dataString = (String) request.getResult();
			JSONObject jObject = new JSONObject(dataString);
			JSONObject data = jObject.optJSONObject("data");
			if (data == null) {
				return null;
			}
			JSONArray jArray = data.optJSONArray("expressList");
			if (jArray == null || jArray.length() <= 0)
				return null;
			// Elements after index 0 are ignored; for a list of three entries only the first is
			// parsed.
			JSONObject logisticsData = jArray.getJSONObject(0);
			ExpressParser pParser = new ExpressParser();
			return (LogisticsItem) pParser.parseChecked(logisticsData);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return logisticsItem;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}

}
