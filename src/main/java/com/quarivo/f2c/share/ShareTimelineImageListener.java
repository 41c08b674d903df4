/*
 * Turns an ImageLoader result into a WeChat timeline share: a loaded image becomes the thumbnail,
 * and a failed load falls back to the bundled icon. Start and cancel events do nothing, so after a
 * cancel no share is sent.
 */
package com.quarivo.f2c.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarivo.f2c.R;

class ShareTimelineImageListener implements ImageLoadingListener {


    final ShareActivityNew1 activity;

    ShareTimelineImageListener(ShareActivityNew1 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shareToWechatTimeline(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.shareToWechatTimeline(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.icons));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
