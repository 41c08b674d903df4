/*
 * Handles the buttons of one exchange's confirmation dialog. The positive button runs exchange for
 * the stored list position, and both buttons then dismiss confirmDialog.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.DialogCallback;

class ExchangeConfirmListener implements DialogCallback {
    final ExchangeScoreActivity activity;
    final int position;

    ExchangeConfirmListener(ExchangeScoreActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPositiveClick() {
        activity.exchange(position);
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        activity.confirmDialog.dismiss();
    }
}
