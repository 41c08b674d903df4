/*
 * Reacts to the add-friends result for a ConfirmAddFriends screen, based on the status string of
 * the Section.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

class ConfirmFriendResultHandler implements RequestListener {
	final ConfirmAddFriends friends;
	final Context context;

    ConfirmFriendResultHandler(ConfirmAddFriends friends1, Context context1) {
        friends = friends1;
        context = context1;
    }

    @Override
    public void onRequest(RequestParams params) {
        // With no params or no result, nothing is shown and the screen stays open.
        if (params == null || params.result == null) {
            return;
        }
        Section result = (Section) params.result;
        // Status "0" means success: the Analytics flag is set, a success toast shows and the
        // screen finishes. Any other status, null included, shows the failure toast.
        if ("0".equals(result.status)) {
            Analytics.setFlag(true);
            ToastUtils.show(context, R.string.components_added);
            friends.finish();
        } else {
            ToastUtils.show(context, R.string.add_faild);
        }
    }
}
