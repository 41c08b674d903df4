/*
 * Stand-in for com.sina.weibo.sdk.api.WebpageObject of the Weibo SDK (Sina): the web page of a Weibo
 * share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    Bitmap thumb;

    public void setThumbImage(Bitmap thumb) {
        this.thumb = thumb;
    }
}
