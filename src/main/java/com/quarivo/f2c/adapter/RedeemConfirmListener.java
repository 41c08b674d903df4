/*
 * Answers the redeem confirmation dialog: the positive answer redeems the bound number of points,
 * and either answer closes the dialog kept on the adapter.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.ui.utils.DialogCallback;

class RedeemConfirmListener implements DialogCallback {

    final RedeemClickListener parent;
    final int points;

    RedeemConfirmListener(RedeemClickListener parent, int points) {
        this.parent = parent;
        this.points = points;
    }

    @Override
    public void onPositiveClick() {
        parent.adapter.redeem(points);
        parent.adapter.confirmDialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        parent.adapter.confirmDialog.dismiss();
    }
}
