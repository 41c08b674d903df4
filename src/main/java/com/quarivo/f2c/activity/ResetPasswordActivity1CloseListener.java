/*
 * Lets ResetPasswordActivity1 be closed from an OnSelectListener source. onClose finishes the
 * activity, while onChange and onSelect are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ResetPasswordActivity1CloseListener implements OnSelectListener {
    final ResetPasswordActivity1 activity;

    ResetPasswordActivity1CloseListener(ResetPasswordActivity1 resetpasswordactivity1) {
        activity = resetpasswordactivity1;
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
