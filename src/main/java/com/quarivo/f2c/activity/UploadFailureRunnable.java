/*
 * Reports a failed picture upload on the thread it is posted to. It dismisses the host's wait
 * dialog if that dialog is showing, then shows picture_upload_error_hint. It reaches the host
 * through the ImageUploadTask that created it.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class UploadFailureRunnable implements Runnable {
    final ImageUploadTask task;

    UploadFailureRunnable(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.host.waitDialog != null && task.host.waitDialog.isShowing()) {
            task.host.waitDialog.dismiss();
        }
        ToastUtils.show(task.host, R.string.picture_upload_error_hint);
    }
}
