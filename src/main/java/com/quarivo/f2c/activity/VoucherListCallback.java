/*
 * Reply handler for the voucher list on ConfirmOrderController. It marks the voucher load as done
 * and closes the loading dialog once isLocked shows the other load has finished too. It then
 * passes the voucher count to updateDiscountSummary. Nothing is updated when the controller's
 * activity is null.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.Analytics;

import java.util.ArrayList;

/**
 * Handles the voucher list response and updates the discount summary with its count.
 */
class VoucherListCallback implements RequestListener {
	final ConfirmOrderController owner;

    VoucherListCallback(ConfirmOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        // Set before the check below, so whichever load finishes second sees both flags and
        // dismisses the dialog.
        owner.isValid = true;
        if (owner.activity != null) {
            // Dialog dismissal waits for both the voucher and gift loads, then resets both flags.
            if (owner.loadingDialog != null && owner.isValid && owner.isLocked) {
                owner.loadingDialog.dismiss();
                owner.isValid = false;
                owner.isLocked = false;
            }

            // The result is cast to ArrayList, so a reply of another type throws here.
            ArrayList vouchers = (ArrayList) params.result;
            Analytics.record("voucherall", vouchers);
            if (vouchers != null && vouchers.size() > 0) {
                // For example, three vouchers pass 3.
                int size = vouchers.size();
                owner.updateDiscountSummary(size);
            } else {
                // A null or empty list passes 0.
                owner.updateDiscountSummary(0);
            }
        }
    }
}
