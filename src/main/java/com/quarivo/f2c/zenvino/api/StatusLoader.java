/*
 * Requests the params URL as text and returns an Extra holding just the status object from the
 * JSON reply. Cancellation before the fetch or any thrown exception gives null, and the finally
 * block releases the task key on all of these paths.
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
final class StatusLoader extends RequestTask
{
	final Context context;

	StatusLoader(String key, RequestParams params, Context context)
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
			// A reply without a status object still produces a non-null Extra whose data is null.
			// A null result therefore means the request failed, while null data means the field
			// was absent.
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
