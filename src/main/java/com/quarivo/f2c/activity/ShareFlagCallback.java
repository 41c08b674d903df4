/*
 * Reads the share flag for NoEvaluateOrderDetailsActivity. A resultCode of 1 sets pendingRefresh.
 * The status dialog opens only if orderSummary has also arrived; otherwise the floating button is
 * hidden.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

class ShareFlagCallback implements RequestListener {
	final NoEvaluateOrderDetailsActivity activity;

	ShareFlagCallback(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if(params.result == null)
			return;
		ShareInfo shareInfo = (ShareInfo)params.result;
		if(shareInfo.channel < 0)
			return;

		// The flag is recorded even when the dialog cannot open yet, so ShareInfoCallback can open
		// it once the summary arrives.
		activity.pendingRefresh = (shareInfo.resultCode == 1);
		if(activity.pendingRefresh && activity.orderSummary != null) {
			activity.showStatusDialog();
		} else {
			activity.floatingButton.setVisibility(View.GONE);
		}
	}
}
