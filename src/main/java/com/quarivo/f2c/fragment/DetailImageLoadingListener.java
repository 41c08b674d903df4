/*
 * Turns image-loader callbacks into messages for the fragment's messageHandler by matching the
 * callback uri against urls[0] and urls[1]. Thumbnail completion or failure sends 2, full-image
 * success sends 1, and full-image failure sends 0. Uris that match neither entry are ignored, as
 * are start and cancel events.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Routes image-loader results by url: urls[0] is the thumbnail and urls[1] is the full image.
 */
class DetailImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageDetailFragment fragment;

    DetailImageLoadingListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The thumbnail url is checked first, so if both entries hold the same uri only the
        // thumbnail branch runs.
        if (imageUri.equals(fragment.urls[0])) {
            // On a thumbnail success the full load is started once, guarded by pending.
            if (!fragment.pending) {
                fragment.messageHandler.sendEmptyMessage(2);
                fragment.pending = true;
            }
        } else if (imageUri.equals(fragment.urls[1])) {
            fragment.messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (imageUri.equals(fragment.urls[0])) {
            // A failed thumbnail still starts the full load, without setting pending.
            fragment.messageHandler.sendEmptyMessage(2);
        } else if (imageUri.equals(fragment.urls[1])) {
            fragment.messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
