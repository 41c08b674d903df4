/*
 * Forwards each order-loading response unchanged to the owning controller's onOrderLoaded, which
 * does all the handling.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class ConfirmOrderDataCallback implements RequestListener {
	final ConfirmOrderController owner;

    ConfirmOrderDataCallback(ConfirmOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        owner.onOrderLoaded(params);
    }
}
