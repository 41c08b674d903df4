/*
 * Loads one page of comments together with a total. It fetches the params URL as text, records
 * hasMore and totalNum from the JSON reply on the params, then has CommentParser build the entity
 * from the returndata field of the raw text. Null is returned when cancelled before the fetch or
 * on any exception, and the key is released in finally.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.CommentParser;

import org.json.JSONObject;

/**
 * 分页加载：带总数
 */
final class TotalCountListLoader extends RequestTask
{
	final Context context;

	TotalCountListLoader(String key, RequestParams params, Context context)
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
			request.setParam("hasMore",
					Boolean.valueOf(object.optBoolean("hasMore")));
			// optInt falls back to 0 when totalNum is absent or not numeric, so a reply without it
			// is stored as 0.
			request.setParam("totalNum", Integer.valueOf(object.optInt("totalNum")));
			CommentParser parser = new CommentParser();
			return parser.parseArrayField(result, "returndata");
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
