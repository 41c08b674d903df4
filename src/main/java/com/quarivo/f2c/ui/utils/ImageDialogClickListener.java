/*
 * Routes clicks on a dialog's btnCancel and btnConfirm views, matched by id, to the callback's
 * onCancel or onConfirm; a null callback or any other view id does nothing.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

final class ImageDialogClickListener implements View.OnClickListener {
    final ConfirmCancelCallback listener;

    ImageDialogClickListener(ConfirmCancelCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                if (listener != null) listener.onCancel();
                break;
            case R.id.btnConfirm:
                if (listener != null) listener.onConfirm();
                break;
            default:
                break;
        }
    }
}
