/*
 * Turns an ImageLoader result into a WeChat chat share: a loaded image becomes the thumbnail, and
 * a failed load falls back to the bundled icon. Start and cancel events do nothing, so after a
 * cancel no share is sent and the dialog stays open.
 */
package com.quarivo.f2c.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarivo.f2c.R;

class ShareSessionImageListener implements ImageLoadingListener {

    final ShareActivityNew1 activity;

    ShareSessionImageListener(ShareActivityNew1 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shareToWechatSession(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.shareToWechatSession(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.icons));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
