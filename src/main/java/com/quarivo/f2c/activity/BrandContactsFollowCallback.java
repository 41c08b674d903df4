/*
 * Handles the server reply to a follow request made from the brand contacts screen. A "data" value
 * of "1" counts as success: the screen's result is set to 1, a toast is shown, an analytics flag
 * is cleared and the contact list is reloaded. A null reply, any other value or a JSON error shows
 * the same failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONException;

// Callback for the follow contact request
class BrandContactsFollowCallback implements RequestListener {
    final BrandContacts activity;

    BrandContactsFollowCallback(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public void onRequest(RequestParams retVal) {
        if (retVal == null || retVal.result == null) {
            ToastUtils.show(activity, R.string.follow_brand_failed2);
            return;
        }
        // The reply is stored on the activity as pendingContact before parsing, so it stays there
        // even when parsing fails.
        activity.pendingContact = (Extra) retVal.result;
        try {
            // getString throws JSONException when "data" is missing, which lands in the catch.
            // Only the exact string "1" succeeds, so "0" or "2" both give the failure toast.
            if (activity.pendingContact.json.getString("data").equals("1")) {
                activity.setResult(1);
                ToastUtils.show(activity, R.string.follow_brand_succeed);
                // BrandContactsLoadCallback sets this flag back to true when a load succeeds, so
                // it is false until the reload triggered next completes.
                Analytics.put("brand_loadFromCache_used", false);
                activity.loadContacts();
            } else {
                ToastUtils.show(activity, R.string.follow_brand_failed2);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            ToastUtils.show(activity, R.string.follow_brand_failed2);
        }
    }
}
