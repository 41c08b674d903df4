/*
 * Loads one page of events. It fetches the params URL as text, copies the reply's hasMore value
 * onto the params, and has EventParser parse the returndata field, passed as a string, into an
 * entity. It returns null if cancelled before the fetch or on any exception, and the finally block
 * releases the task key on all paths.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.EventParser;

import org.json.JSONObject;

/**
 * 分页加载
 */
final class PagedListLoader extends RequestTask
{
	final Context context;

	PagedListLoader(String key, RequestParams params, Context context)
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
			JSONObject object = new JSONObject(result);
			// opt stores the raw value unchanged, so a missing hasMore is stored as null rather
			// than false, unlike the loaders that use optBoolean.
			request.setParam("hasMore", object.opt("hasMore"));
			EventParser parser = new EventParser();
			return parser.parseEntity(object.optString("returndata"));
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
