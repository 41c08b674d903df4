/*
 * Receives the message 1 that SaleAfterDetailsActivityCallback posts once the detail views are
 * filled, and reads the activity's saleAfterSummary at that point. Every other message number is
 * ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

class SaleAfterDetailsActivityHandler extends Handler {
    final SaleAfterDetailsActivity activity;

    SaleAfterDetailsActivityHandler(SaleAfterDetailsActivity saleafterdetailsactivity) {
        super();
        activity = saleafterdetailsactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 1:
            if (activity.saleAfterSummary != null && activity.saleAfterSummary.afterSale != null
                    && activity.saleAfterSummary.afterSale.afterSaleType != 1 && activity.saleAfterSummary.afterSale.afterSaleType == 2) {
            }
            return;

        default:
            return;
        }
    }
}
