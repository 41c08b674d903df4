/*
 * Turns load-outcome messages into view changes on the album preview fragment, reading and writing
 * its fields directly. Code 0 hides the spinner, code 1 also hides the image and sets loadFailed,
 * and code 2 starts a second load into the gif view.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AlbumPreviewHandler extends Handler {
    final AlbumPreviewFragment fragment;

    AlbumPreviewHandler(AlbumPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.imageView.setVisibility(View.GONE);
                this.fragment.loadFailed = true;
                break;
            case 2:
                // The URL at index 1 is loaded only when it differs from index 0; equal URLs leave
                // the current image and spinner alone.
                if (!this.fragment.imageUrls[0].equals(this.fragment.imageUrls[1])) {
                    this.fragment.progressBar.setVisibility(View.VISIBLE);
                    if (this.fragment.imageLoader != null) {
                        this.fragment.imageLoader.displayImage(this.fragment.imageUrls[1], this.fragment.gifView, this.fragment.imageCache, this.fragment.loadCallback);
                    }
                }
                break;
        }
    }
}
