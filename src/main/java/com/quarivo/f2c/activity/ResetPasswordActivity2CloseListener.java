/*
 * Closes ResetPasswordActivity2 when the OnSelectListener source reports onClose. onChange and
 * onSelect do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ResetPasswordActivity2CloseListener implements OnSelectListener {
    final ResetPasswordActivity2 activity;

    ResetPasswordActivity2CloseListener(ResetPasswordActivity2 resetpasswordactivity2) {
        activity = resetpasswordactivity2;
    }

    @Override
    public void onChange(int i) {
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
