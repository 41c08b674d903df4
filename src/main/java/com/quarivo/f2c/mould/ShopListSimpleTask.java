/*
 * Fetches a list from the request's URL, parses the returndata array with ScoreItemParser and
 * delivers the result to the request. The response is read before cancellation is checked. A
 * cancel, a null body and a JsonDataException each return null, and the finally block releases the
 * key on all three.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.ScoreItemParser;

final class ShopListSimpleTask extends RequestTask {

	final Context context;

	ShopListSimpleTask ( String name, RequestParams request, Context context )  {
		super( name, request );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams request ) {
		HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
		
		httpRequest.setUrl( request.url );
		String xmlString = ( String ) httpRequest.getResponse();
		
		try {
			if ( isCancelled() ) {
				return null;
			} else if ( xmlString == null ) {
				return null;
			} 
			return new ScoreItemParser().parseArrayField( xmlString, "returndata" );
		} catch ( JsonDataException e ) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey( getKey() );
		}
		return null;
	}

	@Override
	public void applyResult ( Entity data, RequestParams request ) {
		request.result = data;
		request.deliver();
	}
}
