/*
 * Handles the profile reply for the other-user page. Loading is dismissed on every reply, and the
 * result is read only when the activity has a context and the reply carries a ProductBundle.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Attribute;
import com.quarivo.f2c.mould.types.ProductBundle;

/**
 * Fills in the user name and user id from the loaded profile's login name, then refreshes the
 * follow state.
 */
class OtherInfoLoadCallback implements RequestListener {

    final OtherInfopage activity;

    OtherInfoLoadCallback(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        activity.dismissLoading();
        // A null context, request or result stops here after the loading dialog is gone.
        if(activity.context != null && requestparams != null && requestparams.result != null){
            ProductBundle productbundle = (ProductBundle)requestparams.result;
            Attribute attribute = productbundle.extra;
            // A null extra leaves the name, userId and follow state untouched.
            if(attribute != null){
                // With an empty loginName, the previous name and userId are kept, yet
                // refreshFollowState still runs with that old userId.
                if(!TextUtils.isEmpty(attribute.loginName)){
                    activity.nameView.setText(attribute.loginName);
                    activity.userId = attribute.loginName;
                }
                activity.refreshFollowState(activity.userId);
            }
        }
    }
}
