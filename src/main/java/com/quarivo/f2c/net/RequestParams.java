package com.quarivo.f2c.net;

/**
 * The form fields and files of an AsyncHttpClient or HttpRequest POST; see HttpParams.
 */
public class RequestParams extends HttpParams {
}
