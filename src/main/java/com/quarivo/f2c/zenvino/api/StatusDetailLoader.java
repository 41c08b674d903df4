/*
 * Fetches the params URL as text and keeps only the status object of the JSON response, wrapped in
 * an Extra. request returns null if cancelled before the fetch or if fetching or parsing throws.
 * applyResult sets a given entity as the params result and calls deliver.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

/**
 * 获取状态
 */
final class StatusDetailLoader extends RequestTask
{
	final Context context;

	StatusDetailLoader(String key, RequestParams params, Context context)
	{
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams request)
	{
		try
		{
			HttpRequest data = new HttpRequest(context, HttpRequest.MODE_TEXT);
			data.setUrl(request.url);
			if (isCancelled())
				return null;
			String result = (String) data.execute();
			Extra extra = new Extra();
			JSONObject object = new JSONObject(result);
			// optJSONObject yields null when status is missing or not an object, so the Extra is
			// still returned, but with null data.
			extra.data = object.optJSONObject("status");
			return extra;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			RequestHelper.releaseKey(getKey());
		}
		return null;
	}

	@Override
	public void applyResult(Entity entity, RequestParams request)
	{
		request.result = entity;
		request.deliver();
	}
}
