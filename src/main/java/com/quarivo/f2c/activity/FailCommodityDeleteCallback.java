/*
 * Handles the reply to deleting selected off-sale commodities. Only a code of exactly "1" counts
 * as success. In that case, if the progress dialog is still showing, the positions listed in ids
 * are removed from offSaleList and the adapter is refreshed. A null result or any other code
 * closes the dialog and shows an error or failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.widget.ToastUtils;

class FailCommodityDeleteCallback implements RequestListener {
    final FailCommodityActivity activity;
    /**
     * Comma-separated offSaleList positions such as "2" or "1,4", not server ids.
     */
    final String ids;

    FailCommodityDeleteCallback(FailCommodityActivity activity, String ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            activity.progressDialog.dismiss();
            ToastUtils.show(activity.getApplicationContext(), R.string.commodity_delete_error);
        } else {
            AddressInfo addressInfo = (AddressInfo) params.result;
            if (addressInfo.code.equals("1")) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    String[] index = ids.split(",");
                    // Walking from last to first keeps earlier positions valid when they are
                    // listed in ascending order. For "1,4", position 4 is removed before 1, so 1
                    // still names the same entry.
                    for (int i = index.length - 1; i >= 0; i--) {
                        // parseInt yields an int, so remove works by position rather than by
                        // matching an object.
                        activity.offSaleList.remove(Integer.parseInt(index[i]));
                    }

                    activity.failCommodityAdapter.notifyDataSetChanged();
                    ToastUtils.show(activity.getApplicationContext(), R.string.commodity_delete_success);
                }
            } else {
                activity.progressDialog.dismiss();
                ToastUtils.show(activity.getApplicationContext(), R.string.commodity_delete_fail);
            }
        }
    }
}
