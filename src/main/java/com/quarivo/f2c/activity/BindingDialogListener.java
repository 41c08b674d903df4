/*
 * Closing the dialog finishes BindingCouponActivity; select and change events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class BindingDialogListener implements OnSelectListener {

    final BindingCouponActivity outer;

    BindingDialogListener(BindingCouponActivity bindingCouponActivity) {
        outer = bindingCouponActivity;
    }

    @Override
    public void onClose() {
        this.outer.finish();
    }

    @Override
    public void onSelect(int select) {
    }

    @Override
    public void onChange(int position) {
    }
}
