/*
 * Decides from the share status reply whether to offer sharing. A reply with a non-negative
 * channel sets pendingRefresh from result code 1 and shows the status dialog when it is set and an
 * order summary exists; otherwise it hides the floating button. A null result or a negative
 * channel changes nothing.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

/**
 * 判断分享状态 是否可以分享
 */
class NoReceiveShareStatusCallback
		implements RequestListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveShareStatusCallback(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			ShareInfo resultInfo = (ShareInfo) params.result;
			if (resultInfo.channel >= 0) {
				activity.pendingRefresh = resultInfo.resultCode == 1;
				if (activity.pendingRefresh && activity.orderSummary != null) {
					activity.showStatusDialog();
				} else {
					activity.floatingButton.setVisibility(View.GONE);
				}
			}
		}
	}
}
