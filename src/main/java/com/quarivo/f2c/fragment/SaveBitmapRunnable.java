/*
 * Writes the photo view's current bitmap into the external image directory, run on the thread
 * SaveImageDialogListener starts. It then posts message 4 so ImageDetailHandler dismisses the
 * dialog and shows the saved-path toast.
 */
package com.quarivo.f2c.fragment;

import android.graphics.drawable.BitmapDrawable;

import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.StringUtils;

class SaveBitmapRunnable implements Runnable {
    final SaveImageDialogListener owner;

    final long time;

    SaveBitmapRunnable(SaveImageDialogListener owner, long time) {
        this.owner = owner;
        this.time = time;
    }

    @Override
    public void run() {
        // The file name comes from the time passed in, so it matches the path the listener built
        // from the same value. The drawable must be a BitmapDrawable or the cast throws.
        FileUtils2.saveBitmapWithQuality(1,
                FileUtils2.getExternalStoragePath() + FileUtils2.imageDir,
                StringUtils.formatDate("yyMMddHHmmss", time) + ".jpg",
                ((BitmapDrawable) owner.fragment.photoView.getDrawable()).getBitmap());
        owner.fragment.messageHandler.obtainMessage(4).sendToTarget();
    }
}
