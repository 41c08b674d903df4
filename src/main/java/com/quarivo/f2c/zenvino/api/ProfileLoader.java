/*
 * Requests the params URL as text, parses the whole body as a JSON object and wraps it in an
 * Extra. Cancellation before the fetch or any exception gives null. applyResult sets a given
 * entity as the params result and calls deliver.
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

final class ProfileLoader extends RequestTask
{
	final Context context;

	ProfileLoader(String key, RequestParams params, Context context)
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
			// Malformed or non-object JSON makes the constructor throw, and the catch turns that
			// into a null result.
			extra.data = new JSONObject(result);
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
