/*
 * Callback contract for reacting to an action taken on a listing item.
 */
package com.quarivo.f2c.callback;

import com.quarivo.f2c.mould.types.advert.ListingItem;

public interface ItemActionCallback {
	public void onItemAction(ListingItem model, int actionType);
}
