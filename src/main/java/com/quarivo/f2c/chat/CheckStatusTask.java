/*
 * Runs a GET against a prebuilt URL, parses the JSON reply and reduces it to a Flag whose valid
 * field becomes true only when returndata is true and the status code is 0 or -1036. The result
 * goes through applyResult into the params and is delivered. The result is null on cancellation or
 * any exception. The request key is released on every exit path.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Flag;

import org.json.JSONObject;

final class CheckStatusTask extends RequestTask{

	/**
	 * Full request URL, passed straight to HttpRequest.get.
	 */
	final String requestBody;
	
	CheckStatusTask(String key,RequestParams params,String body) {
		super(key, params);
		this.requestBody = body;
	}

	@Override
	public Entity request(RequestParams params)
	{

		JSONObject cachedJson = null;
		try{
			HttpRequest request = new HttpRequest(HttpRequest.MODE_TEXT);
			request.get(requestBody);
			if(isCancelled()){
				return null;
			}
			
			String data = (String) request.getResponse();
			
			
			
			Flag flag = new Flag();
			
			cachedJson = new JSONObject(data);
			
			boolean returnData = cachedJson.optBoolean("returndata");
			JSONObject status = cachedJson.optJSONObject("status");
			if(status!=null){
				// A missing code defaults to -1, so it never matches either accepted value.
				int code = status.optInt("code",-1);
				// code -1036 together with returndata is also treated as valid
				if(returnData&&code==0){
					flag.valid=returnData;
				}else if(returnData&&code==-1036){
					flag.valid=true;
				}
			}
			return flag;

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
