/*
 * Answers the address delete dialog for AddressListAdapter. Either button dismisses the dialog,
 * and confirming deletes the address remembered in lastAddress.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.activity.ShoppingAddressManagementActivity;
import com.quarivo.f2c.ui.utils.DialogCallback;

class DeleteConfirmCallback implements DialogCallback {
	final AddressListAdapter adapter;

	DeleteConfirmCallback(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPositiveClick() {
		adapter.dialog.dismiss();

		adapter.addresses.remove(adapter.lastAddress);
		if (adapter.addresses == null || adapter.addresses.size() == 0) {
			// Once the list is empty, the activity's shared empty view is shown.
			ShoppingAddressManagementActivity.emptyView.setVisibility(View.VISIBLE);
		}

		adapter.operateAddress(adapter.lastAddress, 0);

		// Cleared so it refers only to the address the dialog was opened for.
		adapter.lastAddress = null;
	}

	@Override
	public void onNegativeClick() {
		adapter.dialog.dismiss();
	}

}// DeleteConfirmCallback
