/*
 * Hides the activity's loading indicator when the refresh reply arrives, whatever the result.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class TransferStateRefreshCallback implements RequestListener {
    final TransferStateRecover activity;

    TransferStateRefreshCallback(TransferStateRecover activity) {
        this.activity = activity;

    }

    @Override
    public void onRequest(RequestParams params) {
        activity.hideLoading();
    }
}
