package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

/**
 * Invoked when users click the Option Buttons,
 * which contains a return ok button and a cancel button.
 *
 */
final class OptionClickListener implements View.OnClickListener {

    final ActionCallback listener;

    OptionClickListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Only the b_dialog_cancel and b_dialog_ok ids react. Any other view id is ignored, and so is a
     * null listener. isDismissible is not consulted here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.b_dialog_ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }
}
