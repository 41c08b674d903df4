/*
 * Loads one page of a list. It fetches the params URL as text, records the reply's hasMore flag on
 * the params, and parses the returndata array into an entity with GoodsSeriesDetailParser.
 * Cancellation before the fetch, or any exception while fetching or parsing, yields null. The task
 * key is released on every path through the finally block.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.GoodsSeriesDetailParser;

import org.json.JSONObject;

/**
 * 分页加载：returndata 为数组
 */
final class PagedArrayLoader extends RequestTask
{
	final Context context;

	PagedArrayLoader(String key, RequestParams params, Context context)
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
			// optBoolean gives false when hasMore is absent or not a boolean, so a missing flag is
			// stored as false.
			request.setParam("hasMore", object.optBoolean("hasMore"));
			GoodsSeriesDetailParser parser = new GoodsSeriesDetailParser();
			return parser.parseList(object.optJSONArray("returndata"));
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
