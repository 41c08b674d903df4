package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.mould.types.Address;

/**
 * Called only when at least one item came back.
 */
public interface ItemCallback {
	void onItem(Address address);
}
