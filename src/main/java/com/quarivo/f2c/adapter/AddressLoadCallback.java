/*
 * Handles the server reply to an address request made by AddressListAdapter, reading and writing
 * that adapter's fields directly. It closes any progress dialog, then treats a "data" value of "1"
 * as success. After a delete it reselects the first remaining address or shows the empty view, and
 * a set-default may move firstAddress; then the list redraws. A missing reply or any other value
 * shows the error toast.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShoppingAddressManagementActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class AddressLoadCallback implements RequestListener{
    final AddressListAdapter parent;
    AddressLoadCallback(AddressListAdapter shoppingaddressmanagementadapter) {
        this.parent = shoppingaddressmanagementadapter;
    }

    @Override
    public void onRequest(RequestParams params) {
        // The dialog is closed before the reply is checked, so it goes away on failure as well as
        // on success.
        if (this.parent.progressDialog != null && this.parent.progressDialog.isShowing()) {
            this.parent.progressDialog.dismiss();
        }
        if (params == null || params.result == null) {
            ToastUtils.show(this.parent.activity, R.string.toast_data_loading_error);
        } else {
            String result = ((Extra)params.result).json.optString("data");
            if(result.equals("1")){
                if (params.tag == RequestType.DELETE_ADDRESS) {
                    // After a delete the first remaining address becomes selected, and if it is
                    // the only one left it is also marked checked before being passed to
                    // operateAddress with 1.
                    if (this.parent.getCount() > 0) {
                        this.parent.selectedAddress = this.parent.getAddressAt(0);
                        if (this.parent.getCount() == 1) {
                            this.parent.selectedAddress.checked = true;
                        }
                        this.parent.operateAddress(this.parent.selectedAddress, 1);
                    } else {
                        this.parent.selectedAddress = null;
                        ShoppingAddressManagementActivity.showEmptyView();
                    }
                } else if (params.tag == RequestType.SET_DEFAULT_ADDRESS) {
                    // Only when firstAddress is set but no longer found in addresses does the
                    // selected address get state 1 and become firstAddress.
                    if (this.parent.firstAddress != null && !this.parent.addresses.contains(this.parent.firstAddress)) {
                        this.parent.selectedAddress.state = 1;
                        this.parent.firstAddress = this.parent.selectedAddress;
                    }
                }
                this.parent.notifyDataSetChanged();
            } else{
                ToastUtils.show(this.parent.activity, R.string.toast_data_loading_error);
            }
        }
    }
}
