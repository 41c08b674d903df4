/*
 * Checked exception for failed server calls; it carries an HTTP status code that stays 0 unless
 * the two-argument constructor sets it.
 */
package com.quarivo.f2c.network.error;

/**
 * 服务抛出的异常
 * 
 * 
 */
public class ServerException extends Exception {
    private int statusCode;

    public ServerException() {
        super();
    }

    public ServerException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public ServerException(String message) {
        super(message);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
