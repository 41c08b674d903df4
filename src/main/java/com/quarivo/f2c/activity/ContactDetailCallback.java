/*
 * Request listener bound to a ContactDetailInfo screen. Its onRequest reads params.result
 * directly, so params must not be null.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class ContactDetailCallback implements RequestListener {

    final ContactDetailInfo activity;

    ContactDetailCallback(ContactDetailInfo activity1) {
        activity = activity1;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {

        }
    }

}
