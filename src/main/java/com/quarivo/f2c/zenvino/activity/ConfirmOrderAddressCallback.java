/*
 * Applies the result of an address request to ConfirmOrderActivity. A non-empty ItemList shows the
 * address layout, takes its first entry as the order address and copies postcode, full address,
 * consignee, phone and id into the screen. A null result or an empty list shows the select-address
 * view instead. ConfirmOrderClickListener checks whether that view is shown before it lets an
 * order be submitted.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;

class ConfirmOrderAddressCallback implements RequestListener {
    final ConfirmOrderActivity activity;
    
    ConfirmOrderAddressCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            activity.selectAddressView.setVisibility(View.VISIBLE);
            activity.addressLayout.setVisibility(View.GONE);
        } else {
            ItemList list = (ItemList) params.result;
            if (list.size() > 0) {
                activity.addressLayout.setVisibility(View.VISIBLE);
                activity.selectAddressView.setVisibility(View.GONE);
                // Only the first address in the list is used; any further entries are ignored.
                activity.address = (Address) list.get(0);
                activity.addressPostcodeView.setText(activity.address.zipcode);
                activity.addressDetailView.setText(activity.address.getFullAddress());
                activity.consigneeNameView.setText(activity.address.consignee);
                activity.consigneePhoneView.setText(activity.address.phone);
                activity.addressId = activity.address.id;
            } else {
                activity.selectAddressView.setVisibility(View.VISIBLE);
                activity.addressLayout.setVisibility(View.GONE);
            }
        }
    }
}
