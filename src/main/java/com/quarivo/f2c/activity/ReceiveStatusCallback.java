/*
 * Handles a status response for NoReceiveOrderDetailsActivity. When the ShareInfo channel is
 * non-negative and its mode is 1 or 2, it records that mode as requestType. It then submits a
 * request with the order id and the current user id.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class ReceiveStatusCallback implements RequestListener {

    final NoReceiveOrderDetailsActivity activity;

    ReceiveStatusCallback(NoReceiveOrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {

        if(params.result != null) {
            ShareInfo shareInfo = (ShareInfo) params.result;
            if(shareInfo.channel >= 0) {
                // Any mode other than 1 or 2 returns early, so no request is sent and requestType
                // keeps its earlier value.
                if(shareInfo.mode == 1)
                    activity.requestType = 1;
                else if(shareInfo.mode == 2)
                    activity.requestType = 2;
                else
                    return;

                // Concatenating with an empty string turns the stored user id into text for the
                // request.
                String userId = "" + PreferenceStore.getUserId();
                activity.submitRequest(activity.orderId, userId);
            }
        }
    }
}
