/*
 * Fetches a response from the request's URL and returns the OrderBatchParser result cast to
 * ItemInfo. When the request reports encryption, the body is first decrypted with
 * StringUtils.decryptServerText. Cancellation is checked before the network call.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.OrderBatchParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.StringUtils;

final class StatusTask extends RequestTask {

	final Context context;

	StatusTask ( String key, RequestParams task, Context context ) { 
		super( key, task );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		try {
			HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
			
			httpRequest.setUrl( task.url );
			
			String xmlString;
			// This return is inside the try, so the finally still releases the key. Only
			// JsonDataException is caught, and the key is also released if another exception
			// escapes.
			if ( isCancelled() ) {
				return null;
			} 
			else {
				if ( httpRequest.isEncrypted() ) {
	                xmlString = (String) httpRequest.getResponse();
	                xmlString = StringUtils.decryptServerText(xmlString);
	            }else{
	                xmlString = (String) httpRequest.getResponse();
	            }			
			}
			return ( ItemInfo ) new OrderBatchParser().parseEntity(xmlString);
		} catch ( JsonDataException e ) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey( getKey() );
		}
		
		return null;
	}

	@Override
	public void applyResult ( Entity data, RequestParams task ) {
		task.result = data;
		task.deliver();
	}
}
