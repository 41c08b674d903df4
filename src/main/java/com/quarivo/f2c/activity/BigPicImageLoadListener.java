/*
 * Watches image loads for BigPicActivity and acts only on the URL held in imageUrls[1]; other
 * URLs, starts and cancellations are ignored.
 */
package com.quarivo.f2c.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BigPicImageLoadListener implements ImageLoadingListener {

    final BigPicActivity outer;

    BigPicImageLoadListener(BigPicActivity bigPicActivity) {
        outer = bigPicActivity;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View arg1, Bitmap arg2) {
        // On success both the progress bar and firstImage are hidden, posted through runOnUiThread
        // so the view changes run on the UI thread.
        if (imageUri.equals(this.outer.imageUrls[1])) {
            this.outer.runOnUiThread(new HideProgressAndImageRunnable(this));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {
        // On failure only the progress bar is hidden, so firstImage stays visible.
        if (imageUri.equals(this.outer.imageUrls[1])) {
            this.outer.runOnUiThread(new HideProgressRunnable(this));
        }
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }
}
