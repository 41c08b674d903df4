package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

/**
 * Callback for the retry dialog. Confirm reloads the post; cancel only closes the dialog.
 */
class ConfirmDialogCallback implements ActionCallback {
    final CommunityPostDetail host;

    ConfirmDialogCallback(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.progressDialog.dismiss();
        host.loadPostDetail();
    }

    @Override
    public void onCancel() {
        host.progressDialog.dismiss();
    }

    @Override
    public boolean isDismissible() {
        // False keeps the dialog from being dismissed outside these two actions.
        return false;
    }
}
