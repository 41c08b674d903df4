package com.quarivo.f2c.mould;

import com.quarivo.f2c.parser.ResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.tag.Badge;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Sends thrId and sysCode as request params, then parses the response with ResultParser into a
 * Badge.
 */
final class ThreadInfoTask extends RequestTask {
    final String threadId;
    final int sysCode;
    final String url;
	ThreadInfoTask (  String key, RequestParams task,String tid,int uid,String url )  {
		super( key, task );
        this.threadId = tid;
        this.sysCode = uid;
        this.url = url;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		HttpRequest httpRequest = new HttpRequest( HttpRequest.MODE_TEXT );
        HttpParams params = new HttpParams();

        params.add("thrId", threadId);
        // The int is turned into a string by concatenating it with an empty string.
        params.add("sysCode", "" + sysCode);
        httpRequest.setUrl(url, params);
		String xmlString=null;
		// Returning here skips the finally block below, so a cancelled task releases its key here.
		if ( isCancelled() ) {
			RequestHelper.releaseKey( getKey() );
			return null;
		} else {
			xmlString = (String) httpRequest.getResponse();
		}
		try {
			return (Badge) new ResultParser().parseEntity( xmlString );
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
