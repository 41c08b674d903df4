/*
 * Fetches login information as text, URL-decodes it as UTF-8 and wraps the resulting JSON object
 * in an Extra that is delivered to the request. The cache key is released on cancel and after a
 * parse attempt.
 */
package com.quarivo.f2c.mould;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

final class LoginInfoTask extends RequestTask {

	LoginInfoTask ( String key, RequestParams task ) { 
		super( key, task );
	}
	
	@Override
	public Entity request ( RequestParams task ) {
			HttpRequest httpRequest = new HttpRequest( HttpRequest.MODE_TEXT );

			
			httpRequest.setUrl( task.url );
			
			String xmlString;
			// Cancel releases the key here; a null response returns without releasing it, because
			// only the parse block has a finally.
			if ( isCancelled() ) {
				RequestHelper.releaseKey( getKey() );
				return null;
			} 
			else {
				xmlString = ( String ) httpRequest.getResponse();
			}
                if (xmlString!=null){
                try {
                    // The body is percent-decoded before parsing, so %7B%22ok%22%3A1%7D becomes
                    // {"ok":1}. URLDecoder also turns each plus sign into a space, and if decoding
                    // throws, the undecoded text is parsed instead.
                    xmlString = URLDecoder.decode(xmlString, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    Extra extra = new Extra();
                    extra.json=new JSONObject(xmlString);
                    return extra;
                } catch ( Exception e ) {
                    e.printStackTrace();
                } finally {
                    RequestHelper.releaseKey( getKey() );
                }
                }
		return null;
	}

	@Override
	public void applyResult ( Entity data, RequestParams task ) {
		task.result = data;
		task.deliver();
	}
}
