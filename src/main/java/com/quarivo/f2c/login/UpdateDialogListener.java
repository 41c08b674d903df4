/*
 * Handles callbacks from the update prompt. Cancel only closes the prompt. Confirm records an
 * analytics event, closes the prompt and opens the progress dialog, which starts the download.
 * isDismissible mirrors the updater's canceled flag.
 */
package com.quarivo.f2c.login;

import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

class UpdateDialogListener
    implements ActionCallback
{

    final ApkUpdater owner;

    UpdateDialogListener(ApkUpdater apkupdater)
    {
        owner = apkupdater;
    }

    @Override
    public boolean isDismissible()
    {
        return owner.canceled;
    }

    @Override
    public void onCancel()
    {
        owner.progressDialog.dismiss();
        owner.progressDialog = null;
    }

    @Override
    public void onConfirm()
    {
        AnalyticsHelper.onEvent(owner.context, "update1", "update1");
        owner.progressDialog.dismiss();
        owner.showProgressDialog();
        owner.progressDialog = null;
    }
}
