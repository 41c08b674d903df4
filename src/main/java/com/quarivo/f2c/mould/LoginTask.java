/*
 * Posts a login or registration form built from the values captured at construction, and returns
 * the UserInfoParser result, cast to Tag, to the request that started it. The URL comes from the
 * stored RequestParams. The cache key is released once, on either the cancel path or after
 * parsing, and any parse or cast failure yields null.
 */
package com.quarivo.f2c.mould;

import com.quarivo.f2c.parser.UserInfoParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.tag.Tag;
import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Sends thread id, code, mobile, system code and password, then parses the response as a Tag.
 */
final class LoginTask extends RequestTask { 

    final String threadId;
    final String verifyCode;
    final String mobile;
    final String sysCode;
    final String userPwd;
    /**
     * Holds the URL used by request(). SessionRequests.loginAsync passes the same object as the
     * request argument, so the result lands on it too.
     */
    final RequestParams task;
    LoginTask ( String key, RequestParams request ,String thrId,String vcode,String mobile,String sysCode, String psw ,RequestParams task)  {
        super( key, request );
        this.threadId = thrId;
        this.verifyCode = vcode;
        this.mobile = mobile;
        this.sysCode = sysCode;
        this.userPwd = psw;
        this.task = task;
    }

    @Override
    public Entity request ( RequestParams request ) {

        HttpRequest httpRequest = new HttpRequest( HttpRequest.MODE_TEXT );
        HttpParams params = new HttpParams();

        // The form keys are sent as written here. The constructor takes the values in the order
        // thread id, code, mobile, system code, password.
        params.put("thrId", threadId);
        params.put("vcode", verifyCode);
        params.put("mobile", mobile);
        params.put("sysCode", sysCode);
        params.put("userPwd", userPwd);
        httpRequest.setUrl(task.url, params);
        String xmlString=null;
        // Cancel returns before the try, so the key is released on this path before returning.
        if ( isCancelled() ) {
            RequestHelper.releaseKey( getKey() );
            return null;
        } else {
            xmlString = (String) httpRequest.getResponse();
        }
        try {
            return (Tag) new UserInfoParser().parseEntity( xmlString );
        } catch ( Exception e ) {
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
