/*
 * Copies a chosen Address onto the holder's target: title, subtitle and name feed the address,
 * location, message and brand fields, and the label shows whether the address is selected.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.ui.utils.ItemCallback;

class ShareTitleCallback implements ItemCallback {

	final ShareTitleHolder owner;

	ShareTitleCallback(ShareTitleHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onItem(Address address) {
		if (address != null) {
			// Title and subtitle are copied even when empty, but a blank name keeps the earlier
			// displayName.
			owner.target.addressText = address.title;
			owner.target.locationText = address.subtitle;
			if (!TextUtils.isEmpty(address.name)) {
				owner.target.displayName = address.name;
			}
		}
		// Also runs when address is null, so earlier address and location text still flows into
		// messageInput and fromBrand.
		if (!TextUtils.isEmpty(owner.target.addressText)) {
			owner.target.messageInput = owner.target.addressText;
		}
		if (!TextUtils.isEmpty(owner.target.locationText)) {
			owner.target.fromBrand = owner.target.locationText;
		}

		// A null address gets the unselected label.
		if (address != null && address.selected) {
			owner.target.labelView.setText(owner.target.selectedLabel);
		} else {
			owner.target.labelView.setText(owner.target.unselectedLabel);
		}
	}
}
