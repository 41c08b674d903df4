/*
 * Adapts an order-items response to a BooleanCallback: it reads the first returned Address and
 * reports that Address's hasIdCard flag.
 */
package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;

final class BooleanResponseAdapter implements RequestListener {
	final BooleanCallback callback;
	
	BooleanResponseAdapter(final BooleanCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// Stays false when the result is null or the list is empty; a non-null result must be an
		// ItemList whose first element is an Address.
		boolean result = false;
		if (params.result != null) {
			ItemList items = (ItemList)params.result;
			if (items.size() > 0) {
				result = ((Address) items.get(0)).hasIdCard;
			}
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
