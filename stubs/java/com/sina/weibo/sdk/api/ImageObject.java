/*
 * Stand-in for com.sina.weibo.sdk.api.ImageObject of the Weibo SDK (Sina): the picture of a Weibo
 * share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
