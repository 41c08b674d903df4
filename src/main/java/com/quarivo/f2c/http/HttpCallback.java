/*
 * Base class for answer callbacks. The requesting side calls deliver with status, headers, body
 * and error, and deliver posts a Runnable to the stored Handler so that onResponse runs on that
 * handler's looper thread, one answer per post. The no-argument constructor binds to the main
 * looper.
 */
package com.quarivo.f2c.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Receives the answer of an AsyncHttpClient request on the thread of its Handler (the main thread
 * unless it was given another).
 */
public abstract class HttpCallback {

    private final Handler handler;

    public HttpCallback() {
        this(new Handler(Looper.getMainLooper()));
    }

    public HttpCallback(Handler handler) {
        this.handler = handler;
    }

    /** Called on the request's thread; hands the answer over to the handler's thread. */
    public void deliver(final int statusCode, final Header[] headers, final String body, final Throwable error) {
        handler.post(new Runnable() {
            public void run() {
                onResponse(statusCode, headers, body, error);
            }
        });
    }

    /** statusCode is -1 and error set when no answer came. */
    protected abstract void onResponse(int statusCode, Header[] headers, String body, Throwable error);
}
