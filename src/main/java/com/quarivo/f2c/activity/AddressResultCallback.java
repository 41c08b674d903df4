/*
 * Turns an address-list response into an Intent of address extras and hands it to the owning
 * ConfirmOrderController; when no result arrives it reloads the order list instead.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;

class AddressResultCallback implements RequestListener {
	final ConfirmOrderController owner;

    AddressResultCallback(ConfirmOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        // A null result reloads the order list with the controller's current addressId instead of
        // reporting an address.
        if (params.result == null) {
            owner.loadOrderList(owner.addressId);
        } else {
            ItemList items = (ItemList) params.result;
            // Only the first address in the list is used, and an empty list reports null to
            // onAddressResult.
            if (items.size() > 0) {
                Address addr = (Address) items.get(0);
                Intent data = new Intent();
                data.putExtra("id", addr.id);
                data.putExtra("phone", addr.phone);
                data.putExtra("consignee", addr.consignee);
                data.putExtra("address", addr.detailAddress);
                data.putExtra("postcode", addr.zipcode);
                data.putExtra("AREA", addr.getArea());
                data.putExtra("city_id", addr.cityId);
                owner.onAddressResult(data);
            } else {
                owner.onAddressResult(null);
            }
        }

    }
}
