/*
 * Closes SaleAfterInfoHistoryActivity when the OnSelectListener source reports onClose. onChange
 * and onSelect do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class SaleAfterInfoHistoryActivityCloseListener implements OnSelectListener {
    final SaleAfterInfoHistoryActivity activity;

    SaleAfterInfoHistoryActivityCloseListener(SaleAfterInfoHistoryActivity saleafterinfohistoryactivity) {
        activity = saleafterinfohistoryactivity;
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
