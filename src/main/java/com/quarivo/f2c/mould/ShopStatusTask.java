/*
 * Fetches a response from the request's URL, takes its top-level status object and returns the
 * entity CodeParser builds from it. SaveShopStateCallback reads that entity's code. Cancellation
 * is checked after the response arrives. A cancel, a null body or any exception returns null,
 * while the finally block releases the key.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONObject;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Index;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.CodeParser;

/**
 * Parses the "status" object with CodeParser into an Index.
 */
final class ShopStatusTask extends RequestTask {

	final Context context;

	ShopStatusTask ( String key, RequestParams task, Context context ) { 
		super( key, task );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
		
		httpRequest.setUrl( task.url );
		String xmlString = ( String ) httpRequest.getResponse();
		
		try {
			if ( isCancelled() ) {
				return null;
			} else if ( xmlString == null ) {
				return null;
			} 
			JSONObject js = new JSONObject( xmlString );
			return (Index) new CodeParser().parseChecked( js.optJSONObject( "status" ) );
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
