/*
 * Requests a registration activation code by sending the stored mobile number to the URL in the
 * stored RequestParams. The JSON reply is wrapped in an Extra and handed back to that request
 * through applyResult. The cache key from the constructor is released once per run, either on the
 * cancel path or after parsing.
 */
package com.quarivo.f2c.mould;

import org.json.JSONObject;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;

final class CodeRequestTask extends RequestTask {
    final String mobile;
    /**
     * Supplies the URL. request() reads it from here rather than from its argument, and
     * fetchCodeAsync passes the same object for both.
     */
    final RequestParams task;
    CodeRequestTask ( String cacheKey, RequestParams params ,String mobile,RequestParams task)  {
        super(cacheKey, params);
        this.mobile = mobile;
        this.task = task;
    }

    @Override
    public Entity request ( RequestParams task ) {
        HttpRequest httpRequest = new HttpRequest( HttpRequest.MODE_TEXT );
        HttpParams params = new HttpParams();

        params.put("mobile", mobile);
        httpRequest.setUrl(this.task.url, params);
        String  str=null;
        // A cancel before the call releases the key here, since the finally block only covers
        // parsing.
        if ( isCancelled() ) {
            RequestHelper.releaseKey( getKey() );
            return null;
        } else {
            str = ( String ) httpRequest.getResponse();
        }
        try {
            Extra extra = new Extra();
            extra.json = new JSONObject( str );
            return extra;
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
