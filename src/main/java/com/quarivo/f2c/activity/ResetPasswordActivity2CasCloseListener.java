/*
 * Closes ResetPasswordActivity2Cas when the OnSelectListener source reports onClose. onChange and
 * onSelect do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ResetPasswordActivity2CasCloseListener implements OnSelectListener {
    final ResetPasswordActivity2Cas cas;

    ResetPasswordActivity2CasCloseListener(ResetPasswordActivity2Cas resetpasswordactivity2cas) {
        cas = resetpasswordactivity2cas;
    }

    @Override
    public void onChange(int i) {
    }

    @Override
    public void onClose() {
        cas.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
