/*
 * Stores a share-info response on NoReceiveOrderDetailsActivity and opens the status dialog when
 * pendingRefresh is already set. Null results and negative channels are dropped before anything is
 * stored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

class ReceiveShareCallback implements RequestListener {

    final NoReceiveOrderDetailsActivity activity;

    ReceiveShareCallback(NoReceiveOrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if(params.result == null)
            return;
        ShareInfo shareInfo = (ShareInfo)params.result;
        if(shareInfo.channel < 0)
            return;
        if(params.result != null) {
            activity.orderSummary = (ShareInfo)params.result;
            // Without pendingRefresh the summary is only kept, and no dialog opens here.
            if(activity.orderSummary != null && activity.pendingRefresh) {
                activity.showStatusDialog();
            }
        }
    }
}
