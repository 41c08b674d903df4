/*
 * Background task that GETs a URL with a Context-bound HttpRequest and wraps the whole parsed JSON
 * reply in an Extra without inspecting it. Cancellation after the request, a non-JSON body or any
 * other exception yields null, which applyResult still stores and delivers.
 */
package com.quarivo.f2c.chat;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class FetchJsonTask extends RequestTask{

	final Context context;
	final String requestBody;
	FetchJsonTask(String key,RequestParams params,Context _context,String body) {
		super(key, params);
		this.context=_context;
		this.requestBody = body;
	}

	@Override
	public Entity request(RequestParams params)
	{

		JSONObject cachedJson = null;
		try{
			HttpRequest request = new HttpRequest(context,HttpRequest.MODE_TEXT);
			request.get(requestBody);
			if(isCancelled()){
				return null;
			}
			
			String data = (String) request.getResponse();
			
			cachedJson = new JSONObject(data);
			
			
			Extra extra = new Extra();
			extra.json = cachedJson;

			return extra;
		}catch(Exception e){

		}finally{
			// Runs on every exit path, including the cancelled return, so the key from getCacheKey
			// is always handed back.
			RequestHelper.releaseKey(getKey());
		}

		return null;
		
	}

	@Override
	public void applyResult(Entity entity, RequestParams params) {
		params.result = entity;
		params.deliver();
	}

}
