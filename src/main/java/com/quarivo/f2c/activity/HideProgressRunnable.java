/*
 * Hides only the progress bar of BigPicActivity and leaves firstImage shown; it is posted when the
 * image at imageUrls[1] fails.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final BigPicImageLoadListener outer;

    HideProgressRunnable(BigPicImageLoadListener bigPicImageLoadListener) {
        outer = bigPicImageLoadListener;
    }

    @Override
    public void run() {
        this.outer.outer.progressBar.setVisibility(View.GONE);
    }
}
