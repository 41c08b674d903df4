/*
 * Handles the reply to a load request for ContactsAddUserDetail1. It first dismisses the loading
 * dialog if it is showing. It then fills infoView and remark from string resources when no result
 * arrived, or from the returned Coupon otherwise.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Coupon;

class ContactsAddUserDetail1LoadCallback implements RequestListener {
    final ContactsAddUserDetail1 owner;

    ContactsAddUserDetail1LoadCallback(ContactsAddUserDetail1 activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (params.result == null) {
            owner.infoView.setText(R.string.sms_suffix1);
            owner.remark = owner.getString(R.string.sms_suffix);
        } else {
            owner.userInfo = (Coupon) params.result;
            // Only a coupon whose amount is exactly 0 changes the view. With any other amount,
            // userInfo is stored but infoView and remark keep their previous values.
            if (owner.userInfo.amount == 0) {
                owner.infoView.setText(owner.userInfo.code);
                owner.remark = owner.userInfo.name;
            }
        }
    }
}
