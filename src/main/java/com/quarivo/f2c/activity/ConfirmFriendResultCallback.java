/*
 * Handles the add-friends response for a ConfirmAddFriends screen. A status of "0" sets the
 * Analytics flag, shows a success toast and finishes the screen; any other status shows a failure
 * toast.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.widget.ToastUtils;

class ConfirmFriendResultCallback implements RequestListener {
	final ConfirmAddFriends friends;
	final Context context;

	ConfirmFriendResultCallback(ConfirmAddFriends activity, Context context) {
		this.friends = activity;
		this.context = context;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A missing params or result returns quietly, with no toast, and the screen stays open.
		if (params == null || params.result == null) {
			return;
		}

		Section result = (Section) params.result;
		if ("0".equals(result.status)) {
			Analytics.setFlag(true);
			ToastUtils.show(context, R.string.components_added);
			friends.finish();
		} else {
			ToastUtils.show(context, R.string.add_faild);
		}

	}
}
