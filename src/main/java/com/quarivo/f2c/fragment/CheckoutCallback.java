/*
 * Receives the result of a cart request and acts in one of two modes chosen at construction. With
 * loadingItems true it stores the returned list in offlineItems and signals the fragment's static
 * cartHandler with 4 for a null result or 3 otherwise. With it false it matches the returned
 * records against checkedIds and opens ConfirmOrderActivity with the matches.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.OrderUtils;

import java.util.ArrayList;

class CheckoutCallback implements RequestListener {

	final SubShoppingCartFragment cartFragment;
	final boolean loadingItems;

	CheckoutCallback(SubShoppingCartFragment cartFragment, boolean mark) {
		this.cartFragment = cartFragment;
		loadingItems = mark;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequest(RequestParams params) {
		if (loadingItems) {
			cartFragment.offlineItems = (ArrayList<OrderRecord>) params.result;
			if (cartFragment.offlineItems == null) {
				SubShoppingCartFragment.cartHandler.sendEmptyMessage(4);
			} else {
				SubShoppingCartFragment.cartHandler.sendEmptyMessage(3);
			}
		} else {
			// The checkout path does nothing unless cartItems is set and at least one id is
			// checked.
			if (cartFragment.cartItems != null && cartFragment.checkedIds != null
					&& cartFragment.checkedIds.size() > 0) {
				ArrayList<OrderRecord> result = (ArrayList<OrderRecord>) params.result;
				ArrayList<OrderRecord> successList = new ArrayList<OrderRecord>();
				if (result != null) {
					int len = result.size();
					// Keeps result entries whose id matches a checked id; a duplicate id in
					// checkedIds adds the entry twice.
					for (int i = 0; i < len; i++) {
						for (String goodsId : cartFragment.checkedIds) {
							if (goodsId.equals(result.get(i).id)) {
								successList.add(result.get(i));
							}
						}
					}
					// checkedIds is cleared even when nothing matched, so a retry needs a fresh
					// selection.
					cartFragment.checkedIds.clear();
					if (successList.size() > 0) {
						Intent intent = new Intent(cartFragment.getActivity(), ConfirmOrderActivity.class);
						// The matched records go to the next screen as one JSON string under the
						// IDS extra.
						String ids = OrderUtils.toJsonList(successList);
						intent.putExtra("IDS", ids);
						cartFragment.startActivity(intent);
					}
				}
			}
		}
	}
}
