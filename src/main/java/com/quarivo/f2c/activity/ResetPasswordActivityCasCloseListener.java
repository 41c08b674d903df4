/*
 * Closes ResetPasswordActivityCas when the OnSelectListener source reports onClose. onChange and
 * onSelect do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ResetPasswordActivityCasCloseListener implements OnSelectListener {
    final ResetPasswordActivityCas cas;

    ResetPasswordActivityCasCloseListener(ResetPasswordActivityCas resetpasswordactivitycas) {
        cas = resetpasswordactivitycas;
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
