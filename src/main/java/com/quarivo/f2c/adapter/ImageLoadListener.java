/*
 * Image-loading callback for the product list that reacts only to failures. When a load fails with
 * OUT_OF_MEMORY, it asks the adapter to reset its cache and then requests garbage collection.
 */
package com.quarivo.f2c.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Triggers cache reset upon image loading {@code OUT_OF_MEMORY}
 */
class ImageLoadListener implements ImageLoadingListener {
    final ProductListAdapter adapter;

    ImageLoadListener(final ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(final String imageUri, final View view) {
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        // A null reason or any other failure type falls through with no action, as do the start,
        // complete and cancel callbacks.
        if (failReason != null && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
            this.adapter.resetCache();
            System.gc();
        }
    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View view) {
    }

}
