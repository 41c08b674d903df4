/*
 * Runs on the looper of the thread that created the updater and turns download codes into UI
 * changes. Code 1 updates the bar and percentage text, 2 closes the dialog and launches the
 * install, 3 closes the dialog if present and shows a failure toast, and 4 opens the progress
 * dialog.
 */
package com.quarivo.f2c.login;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class UpdateHandler extends Handler
{

    final ApkUpdater owner;

    UpdateHandler(ApkUpdater apkupdater)
    {
        super();
        owner = apkupdater;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 2:
            owner.downloadDialog.dismiss();
            owner.installApk();
            break;

        case 3:
            if (owner.downloadDialog != null)
            {
                owner.downloadDialog.dismiss();
            }
            ToastUtils.show(owner.context, R.string.download_fail);
            break;

        case 4:
            owner.showProgressDialog();
            break;

        case 1:
            // Relies on showProgressDialog having assigned the bar and text before the download
            // thread started.
            owner.progressBar.setProgress(owner.progress);
            owner.progressText.setText((new StringBuilder()).append(owner.progress).append("%").toString());
            break;
        }
    }
}
