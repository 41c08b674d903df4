/*
 * Fetches a shop list and parses the nested payload with ShopFreightParser. When the request
 * reports encryption, the body is first decrypted with StringUtils.decryptServerText. Cancellation
 * is checked before the network call, and the outer finally releases the key on every exit,
 * including the early cancel return.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONObject;

import com.quarivo.f2c.mould.parser.ShopFreightParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.ui.utils.StringUtils;

final class ShopListTask extends RequestTask {

	final Context context;

	ShopListTask ( String name, RequestParams request, Context context )  {
		super( name, request );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams request ) {
		try {
			HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
			
			httpRequest.setUrl( request.url );
			
			String xmlString;
			if ( isCancelled() ) {
				return null;
			} else {
				if ( httpRequest.isEncrypted() ) {
	                xmlString = (String) httpRequest.getResponse();
	                xmlString = StringUtils.decryptServerText(xmlString);
	            }else{
	                xmlString = (String) httpRequest.getResponse();
	            }
			} 
			
			try {
				JSONObject res = new JSONObject(xmlString);
				// The top-level data value is taken as text and re-parsed for its shop_list array.
				// optString gives an empty string when data is missing.
				xmlString=res.optString("data");
				return new ShopFreightParser().parseArrayField( xmlString, "shop_list" );
			} catch (Exception e) {
				e.printStackTrace();
			}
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
