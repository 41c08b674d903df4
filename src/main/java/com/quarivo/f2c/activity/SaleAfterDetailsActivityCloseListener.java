/*
 * On close, returns RESULT_OK to the caller only when dataChanged is set, then finishes
 * SaleAfterDetailsActivity. onChange and onSelect do nothing.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import com.quarivo.f2c.view.OnSelectListener;

class SaleAfterDetailsActivityCloseListener implements OnSelectListener {
    final SaleAfterDetailsActivity activity;

    SaleAfterDetailsActivityCloseListener(SaleAfterDetailsActivity saleafterdetailsactivity) {
        activity = saleafterdetailsactivity;
    }

    @Override
    public void onChange(int i) {
    }

    @Override
    public void onClose() {
        // When dataChanged is false no result is set here, so the caller sees any earlier result,
        // or RESULT_CANCELED if none was set.
        if (activity.dataChanged) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
