/*
 * Checked exception with a message and an optional cause.
 */
package com.quarivo.f2c.net;

public class RequestException extends Exception {

    public RequestException(String detailMessage) {
        super(detailMessage);
    }

    public RequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
