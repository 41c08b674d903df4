/*
 * Chooses the next step after a refresh finishes, based on the done flag and on whether the
 * controller holds a payItem.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.ui.utils.BooleanCallback;

import org.json.JSONException;

class ConfirmOrderRefreshCallback implements BooleanCallback {
	final ConfirmOrderController owner;
	final Context context;

	ConfirmOrderRefreshCallback(ConfirmOrderController owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onResult(boolean done) {
		try {
			// If a payItem exists, done submits it and not done continues to payment. If there is
			// none, the flag is passed to submitOrderRequest.
			if (done && owner.payItem != null) {
				owner.submitOrder(context, owner.payItem);
			} else if (owner.payItem != null) {
				owner.dismissLoading();
				owner.continueToPayment();
			} else {
				owner.submitOrderRequest(done);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
