/*
 * Handles the address list reply for ShoppingAddressManagementActivity. A null result clears the
 * adapter; otherwise the list is stored, either the empty view or the list is shown, and the
 * adapter receives the addresses. When fromType is 2, the address whose id equals addressGou is
 * marked selected and given to the adapter as its selection, and the selection is cleared if none
 * matches.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;

// 获取地址列表请求回调
class ShoppingAddressListCallback implements RequestListener {
    final ShoppingAddressManagementActivity activity;

    ShoppingAddressListCallback(ShoppingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            activity.addressAdapter.clearData();
        } else {
            activity.addressList = (ItemList) params.result;
            // emptyView is static on the activity, so it is reached through the class rather than
            // the instance.
            if (activity.addressList != null && activity.addressList.size() > 0) {
                ShoppingAddressManagementActivity.emptyView.setVisibility(View.GONE);
                activity.addressListView.setVisibility(View.VISIBLE);

                if (activity.fromType == 2) {
                    boolean isDefaultAddressInList = false;
                    // 选中与传入地址相同的一项
                    for (Address address : (Iterable<Address>) activity.addressList) {
                        // Each address has its selected flag set, true only for a match; a null
                        // addressGou never matches, since equals is called on address.id.
                        if (address.id.equals(activity.addressGou)) {
                            activity.addressAdapter.setSelectedAddress(address);
                            address.selected = true;
                            isDefaultAddressInList = true;
                        } else {
                            address.selected = false;
                        }
                    }

                    if (!isDefaultAddressInList) {
                        activity.addressAdapter.setSelectedAddress(null);
                    }
                }

            } else {
                ShoppingAddressManagementActivity.emptyView.setVisibility(View.VISIBLE);
                activity.addressListView.setVisibility(View.GONE);
                if (activity.fromType == 2) {
                    activity.addressAdapter.setSelectedAddress(null);
                }

            }
            // The second argument is false only when fromType is 2; an empty list is still passed
            // on.
            if (activity.fromType == 2) {
                // 刷新适配器,设置数据
                activity.addressAdapter.setAddresses(activity.addressList, false);
            } else {
                activity.addressAdapter.setAddresses(activity.addressList, true);
            }
        }

    }

}
