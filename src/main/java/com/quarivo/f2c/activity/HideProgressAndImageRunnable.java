/*
 * Hides both the progress bar and firstImage of BigPicActivity; BigPicImageLoadListener posts it
 * once the image at imageUrls[1] has loaded.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class HideProgressAndImageRunnable implements Runnable {

    final BigPicImageLoadListener outer;

    HideProgressAndImageRunnable(BigPicImageLoadListener bigPicImageLoadListener) {
        outer = bigPicImageLoadListener;
    }

    @Override
    public void run() {
        this.outer.outer.progressBar.setVisibility(View.GONE);
        this.outer.outer.firstImage.setVisibility(View.GONE);
    }
}
