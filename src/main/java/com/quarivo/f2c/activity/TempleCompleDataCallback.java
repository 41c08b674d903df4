/*
 * Stores the loaded comment page on the activity, even when it is null. It then signals message 1
 * so the activity's handler updates the list; that handler checks for null.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Toggle;

class TempleCompleDataCallback implements RequestListener {

    final TempleCompleActivity activity;

    TempleCompleDataCallback(TempleCompleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        activity.commentList = (Toggle) params.result;
        activity.handler.sendEmptyMessage(1);
    }

}
