/*
 * Opens the address editor for the row at a fixed position. It passes every field of that Address
 * in a Bundle and starts the editor for a result with request code 11.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarivo.f2c.activity.AddDeliveryAddressActivity;
import com.quarivo.f2c.mould.types.Address;

class EditAddressClickListener implements View.OnClickListener {
	final AddressListAdapter adapter;
	final int position;

	EditAddressClickListener(AddressListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position is fixed when the listener is built, so it indexes the list as it was when
		// the row was bound.
		Address address = (Address) adapter.addresses.get(position);
		
		Intent intent = new Intent(adapter.activity,
				AddDeliveryAddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("ACTION", 11);
		bundle.putString("consignee", address.consignee);
		bundle.putString("ADDRESS_ONE", address.getAddressOne());
		bundle.putString("ADDRESS_TWO", address.detailAddress);
		bundle.putString("PHONE", address.phone);
		bundle.putString("id", address.id);
		bundle.putInt("ISDEFAULT", address.isDefault);
		bundle.putString("ZIPCODE", address.zipcode);
		bundle.putString("IDCARD", address.idCard);
		bundle.putInt("PROVINCE_ID", address.provinceId);
		bundle.putInt("CITY_ID", address.cityId);
		bundle.putInt("AREA_ID", address.areaId);
		// When the edited address is the selected one, its position goes into the static
		// defaultPosition and autoSelect is set on the adapter.
		if (address.selected == true) {
			AddressListAdapter.defaultPosition = position;
			adapter.autoSelect = true;
		}
		intent.putExtras(bundle);
		adapter.activity.startActivityForResult(
				intent,
				11);
	}
}// EditAddressClickListener
