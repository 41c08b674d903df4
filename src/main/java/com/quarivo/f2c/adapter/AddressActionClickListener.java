/*
 * Handles taps on the three controls of an address row. It reads the row's Address from the
 * clicked view's tag and writes shared state back into the owning AddressListAdapter. The contact
 * icon opens a delete confirmation, the edit control moves the default flag to the tapped address,
 * and the select area marks it selected and returns its fields to the calling activity.
 */
package com.quarivo.f2c.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.ui.utils.DialogFactory;

class AddressActionClickListener implements View.OnClickListener {
	final AddressListAdapter adapter;

	AddressActionClickListener(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The tag must hold the row's Address; the edit and select branches do nothing when it is
		// null.
		Address address = (Address) view.getTag();
		switch (view.getId()) {
		case R.id.address_item_contact_icon:
			// Remembered so the adapter's dialog callback knows which address to act on once the
			// user confirms.
			adapter.lastAddress = address;
			adapter.dialog = DialogFactory
					.createDialog(adapter.activity,
							R.string.delete_confirm_msg,
							R.string.dialog_delete_positive_btn_text,
							R.string.dialog_delete_negative_btn_text,
							adapter.callback);
			adapter.dialog.show();
			break;
		case R.id.edit_address:
			// Only a non-default address is promoted. Both the tracked firstAddress and the list's
			// first element are cleared first, so just one entry stays marked with 1.
			if (address != null && address.isDefault == 0) {
				if (adapter.firstAddress != null) {
					adapter.firstAddress.isDefault = 0;
				}
				if (((Address) adapter.addresses.get(0)).isDefault == 1) {
					((Address) adapter.addresses.get(0)).isDefault = 0;
				}

				address.isDefault = 1;
				adapter.firstAddress = address;
				adapter.operateAddress(address, 1);
			}
			break;
		case R.id.address_rl_select:
			if (address != null) {
				if (adapter.selectedAddress != null) {
					adapter.selectedAddress.selected = false;
				}

				address.selected = true;
				adapter.selectedAddress = address;
				adapter.notifyDataSetChanged();
				Address location = adapter.getSelectedAddress();
				Intent data = new Intent();
				data.putExtra("ADDRESS", location);
				data.putExtra("id", location.id);
				data.putExtra("phone", location.phone);
				data.putExtra("consignee", location.consignee);
				data.putExtra("address", location.detailAddress);
				data.putExtra("cardbinding", location.hasIdCard);
				data.putExtra("AREA", location.getAddressOne());
				data.putExtra("city_id", location.cityId);
				data.putExtra("postcode", location.zipcode);
				adapter.activity.setResult(Activity.RESULT_OK, data);
				// The result is set in every case, but the activity closes itself only when its
				// fromType is 2.
				if (adapter.activity.fromType == 2) {
					adapter.activity.finish();
				}
			}
			break;
		default:
			break;
		}
	}
}// AddressActionClickListener
