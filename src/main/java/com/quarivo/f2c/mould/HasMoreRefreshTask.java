/*
 * Loads a page of topic posts from the request's URL, records the page's hasMore value on the
 * request and returns the posts parsed from its returndata array. The same response text is parsed
 * twice: once as a JSONObject for the flag and once by TopicPostParser for the list.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONObject;

import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;

final class HasMoreRefreshTask extends RequestTask {

	final Context context;

	HasMoreRefreshTask ( String key, RequestParams task, Context context ) { 
		super( key, task );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
		httpRequest.setUrl( task.url );
		
		String xmlString=null;
		// Returning here skips the finally block below, so a cancelled refresh releases its key here.
		if ( isCancelled() ) {
			RequestHelper.releaseKey( getKey() );
			return null;
		} else {
			xmlString = ( String ) httpRequest.getResponse();
			
		}

		try {
			JSONObject pageObject = new JSONObject( xmlString );
			// This runs before the list is parsed, so the flag reaches the request even if the
			// returndata parse fails. opt yields null when hasMore is absent.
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
