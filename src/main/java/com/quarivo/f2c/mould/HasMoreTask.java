/*
 * Fetches a page of topic posts from the request's URL. The top-level hasMore value is copied onto
 * the request's params, then TopicPostParser reads the returndata array from the same text. Any
 * parse exception is printed and yields null, and the key is released afterwards.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONObject;

import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

final class HasMoreTask extends RequestTask {

	final Context context;

	HasMoreTask ( String key, RequestParams task, Context context ) { 
		super( key, task );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
		httpRequest.setUrl( task.url );
		
		String xmlString=null;
		// A cancelled task returns before the network call, so the key is released here; the
		// finally block below only covers the parse step.
		if ( isCancelled() ) {
			RequestHelper.releaseKey( getKey() );
			return null;
		} else {
			xmlString = ( String ) httpRequest.getResponse();
				
		}
		
		try {
			JSONObject pageObject = new JSONObject( xmlString );
			// This runs before the array parse, so a caller can read hasMore even when the list
			// result is null. A missing field stores null.
			task.setParam( "hasMore", pageObject.opt( "hasMore" ) );
			return new TopicPostParser().parseArrayField( xmlString, "returndata" );
		} catch ( Exception e ) {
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
