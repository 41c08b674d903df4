/*
 * Turns a raw HTTP response into the caller's result, replacing HttpRequester's own status check.
 */
package com.quarivo.f2c.network.request;

import org.apache.http.HttpResponse;

public interface ResponseHandler {
    public Object handleResponse(HttpResponse response);

}
