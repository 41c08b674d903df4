/*
 * Handles a pre-submit check response. It refreshes the brand cache, then either stores the
 * returned item and continues to payment, or submits the order directly.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;

class ConfirmOrderPriceCallback implements RequestListener {
	final ConfirmOrderController owner;
	/**
	 * When true, the payment branch is skipped, so a non-null activity always leads to
	 * submitOrder.
	 */
	final boolean silent;

	ConfirmOrderPriceCallback(ConfirmOrderController owner, boolean noParam) {
		this.owner = owner;
		this.silent = noParam;
	}

	@Override
	public void onRequest(RequestParams params) {
		Activity activity = owner.activity;
		if (activity == null) {
			owner.dismissLoading();
			return;
		}
		try {
			owner.loadBrandCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ItemInfo info = (ItemInfo) params.result;
		// Only a result whose height equals 1 takes the payment path. A null result falls through
		// to submitOrder with that null info.
		if (!silent && info != null && info.height == 1) {
			if (!TextUtils.isEmpty(info.linkUrl)) {
				owner.payItem = info;
			}
			owner.dismissLoading();
			owner.continueToPayment();

			if (!TextUtils.isEmpty(info.iconUrl)
					&& !TextUtils.isEmpty(info.linkUrl)
					&& !ProductDetailActivity.fromShoppingCart && owner.loggedIn) {
				owner.requestGoodsPrices(info.width);
			}
		} else {
			owner.submitOrder(activity, info);
		}
	}
}
