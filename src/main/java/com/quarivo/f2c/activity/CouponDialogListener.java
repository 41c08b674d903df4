/*
 * Closing the dialog finishes the AvailableCoupons screen; select and change callbacks do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class CouponDialogListener implements OnSelectListener {

    final AvailableCoupons outer;

    CouponDialogListener(AvailableCoupons availableCoupons) {
        outer = availableCoupons;
    }

    @Override
    public void onClose() {
        this.outer.finish();
    }

    @Override
    public void onSelect(int position) {
    }

    @Override
    public void onChange(int position) {
    }
}
