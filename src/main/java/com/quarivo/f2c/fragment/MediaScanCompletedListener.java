/*
 * A scan-completion callback that does nothing. The path and content uri the scanner reports are
 * dropped, and the fragment reference is never read.
 */
package com.quarivo.f2c.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Called once the system has scanned a saved image into the gallery; nothing more is done then.
 */
class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageDetailFragment fragment;

    MediaScanCompletedListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
