/*
 * Fetches the URL held in a RequestParams as text and wraps the whole response, parsed as one JSON
 * object, in an Extra. request returns that Extra, or null when cancelled before the fetch or on
 * any exception. applyResult stores a given entity, including null, on the params and calls
 * deliver.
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

final class DetailLoader extends RequestTask
{
	final Context context;

	DetailLoader(String key, RequestParams params, Context context)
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
			extra.data   = new JSONObject(result);
			return extra;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every exit path, including the cancelled return and caught exceptions, so
			// the task key is always released.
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
