/*
 * Adapts an order-items response to an ItemCallback by handing it the first Address in the
 * returned ItemList.
 */
package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;

final class ItemResponseAdapter implements RequestListener {
	final ItemCallback callback;
	
	ItemResponseAdapter(final ItemCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		Address result = null;
		if (params.result != null) {
			ItemList items = (ItemList)params.result;
			if (items.size() > 0) {
				result = (Address) items.get(0);
			}
		}
		// Unlike BooleanResponseAdapter, nothing is reported when the result is null or the list
		// is empty, so the callback may never run.
		if (callback != null && result != null) {
			callback.onItem(result);
		}
	}
}
