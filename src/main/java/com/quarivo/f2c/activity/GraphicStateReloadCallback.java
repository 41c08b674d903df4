/*
 * Reply handler that only hides the loading indicator, whatever the result, so loading ends even
 * when the request failed.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class GraphicStateReloadCallback implements RequestListener {
    final GraphicStateRecover recover;

    GraphicStateReloadCallback(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onRequest(RequestParams params) {
        recover.hideLoading();
    }
}
