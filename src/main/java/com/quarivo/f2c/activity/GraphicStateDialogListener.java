/*
 * Button handler for the confirmation dialog. Confirm closes the dialog and refreshes the moment,
 * cancel only closes it, and isDismissible returns false.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

/**
 * 对话框按钮回调
 */
class GraphicStateDialogListener implements ActionCallback {
    final GraphicStateRecover recover;

    GraphicStateDialogListener(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onConfirm() {
        recover.dialog.dismiss();
        recover.refreshMoment();
    }

    @Override
    public void onCancel() {
        recover.dialog.dismiss();
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
