/*
 * Handles the reply to clearing all off-sale commodities. A null result, or a code that is empty
 * or not above zero, closes the progress dialog and shows an error or failure toast. A positive
 * code empties offSaleList, refreshes the adapter and shows a success toast, but only while the
 * progress dialog is still showing.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.widget.ToastUtils;

class FailCommodityClearCallback implements RequestListener {
    final FailCommodityActivity activity;

    FailCommodityClearCallback(FailCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            activity.progressDialog.dismiss();
            ToastUtils.show(activity.getApplicationContext(), R.string.commodity_delete_error);
        } else {
            AddressInfo addressInfo = (AddressInfo) params.result;
            String item = addressInfo.code;
            // The code is parsed as an integer, so "3" counts as success and "0" or "-1" as
            // failure. A non-numeric code makes parseInt throw NumberFormatException.
            if (TextUtils.isEmpty(item) || Integer.parseInt(item) <= 0) {
                activity.progressDialog.dismiss();
                ToastUtils.show(activity.getApplicationContext(), R.string.commodity_delete_fail);
            } else {
                // If the dialog was already closed, the list and adapter stay as they are and no
                // toast appears.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();

                    // Removing from the last index down clears the list one entry at a time,
                    // without shifting the indices still to visit.
                    for (int i = activity.offSaleList.size() - 1; i >= 0; i--) {
                        activity.offSaleList.remove(i);
                    }

                    activity.failCommodityAdapter.notifyDataSetChanged();
                    ToastUtils.show(activity.getApplicationContext(), R.string.commodity_delete_success);
                }
            }
        }
    }
}
