/*
 * Handles the reply to a brand favorite request from ActivityTemple. Code 0 shows a success toast
 * and, when activityData exists, bumps its count, shows it in parentheses and asks BrandRingHelper
 * to refresh. A non-zero code shows the server's desc text, and a missing reply shows a fixed
 * failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;
import com.quarivo.f2c.widget.ToastUtils;

class FavoriteCountCallback implements RequestListener {
    final ActivityTemple activity;
 
    FavoriteCountCallback(ActivityTemple act) {
        activity = act;
    }

    @Override
    public void onRequest(RequestParams retVal) {
        if (retVal != null && retVal.result != null) {
            Choice resp = (Choice) retVal.result;
            if (resp.code == 0) {
                ToastUtils.show(activity.getApplicationContext(), R.string.brand_favorite_succeed);
                // Without activityData, success only shows the toast and the counter is left
                // alone.
                if (activity.activityData != null) {
                    activity.activityData.count++;
                    // The count is rendered as "(n)". For example, a count of 4 becomes 5 and
                    // displays "(5)".
                    activity.commentCountView.setText(String.format("(%s)", activity.activityData.count));
                    BrandRingHelper.refreshFragment();
                }
            } else {
                ToastUtils.show(activity.getApplicationContext(), resp.desc);
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.brand_favorite_failed2);
        }
    }
}
