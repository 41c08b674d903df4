/*
 * Handles the gift-list response for the order controller. It may dismiss the loading dialog,
 * records the list with Analytics and passes the gift count to updateShippingCost.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.Analytics;

import java.util.ArrayList;

/**
 * Handles the gift list response and updates the shipping cost with its count.
 */
class GiftListCallback implements RequestListener {
	final ConfirmOrderController owner;

    GiftListCallback(ConfirmOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        // isLocked is set before the check, so the dialog is dismissed whenever isValid is also
        // true, and both flags are then reset. A null or empty list gives a count of 0.
        owner.isLocked = true;
        if (params.result != null) {

            if (owner.loadingDialog != null && owner.isValid && owner.isLocked) {
                owner.loadingDialog.dismiss();
                owner.isValid = false;
                owner.isLocked = false;
            }
            ArrayList gifts = (ArrayList) params.result;
            Analytics.record("giftall", gifts);
            if (gifts != null && gifts.size() > 0) {
                int size = gifts.size();
                owner.updateShippingCost(size);
            } else {
                owner.updateShippingCost(0);
            }
        }
    }
}
