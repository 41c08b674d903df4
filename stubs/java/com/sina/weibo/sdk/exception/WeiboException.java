/*
 * Stand-in for com.sina.weibo.sdk.exception.WeiboException of the Weibo SDK (Sina): a failed Weibo
 * call.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
