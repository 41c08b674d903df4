/*
 * Stand-in for com.sina.weibo.sdk.api.TextObject of the Weibo SDK (Sina): the text of a Weibo share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
