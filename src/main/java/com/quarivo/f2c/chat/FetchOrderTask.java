/*
 * Fetches a URL as text and hands the body to SimpleResultParser, returning its entity cast to
 * GoodsWrapper. A different entity type makes the cast throw. That, like cancellation or a network
 * error, ends in a null result that applyResult still delivers.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.parser.SimpleResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsWrapper;

final class FetchOrderTask extends RequestTask{

	/**
	 * URL built by the caller and used as-is.
	 */
	final String requestBody;
	
	FetchOrderTask(String key,RequestParams params,String body) {
		super(key, params);
		this.requestBody = body;
	}

	@Override
	public Entity request(RequestParams params)
	{

		try{
			HttpRequest request = new HttpRequest(HttpRequest.MODE_TEXT);
			request.get(requestBody);
			if(isCancelled()){
				return null;
			}
			
			String data = (String) request.getResponse();
			
			SimpleResultParser parser = new SimpleResultParser();
			return (GoodsWrapper)parser.parseEntity(data);
		}catch(Exception e){

		}finally{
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
