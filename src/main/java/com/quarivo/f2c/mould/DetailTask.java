/*
 * Fetches a text response from the request's URL, and applyResult stores the parsed payment entity
 * on the request before delivering it. Cancellation is checked once, before the network call.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.PayResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.PayResultStatus;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Parses the pay-result response with PayResultParser into a PayResultStatus.
 */
final class DetailTask extends RequestTask {

	final Context context;

	DetailTask ( String key, RequestParams task, Context context ) { 
		super( key, task );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		try {
			HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
			
			
			
			httpRequest.setUrl( task.url );
			String xmlString;
			// This return sits inside the try, so the finally block still releases the key and no
			// separate release is needed on the cancel path.
			if ( isCancelled() ) {
				return null;
			} 
			else {
				xmlString = ( String ) httpRequest.getResponse();
			}
			
			return ( PayResultStatus ) new PayResultParser().parseEntity( xmlString );
			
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
