/*
 * Stores the share summary on NoEvaluateOrderDetailsActivity, skipping null results and negative
 * channels. It opens the status dialog if ShareFlagCallback has already set pendingRefresh;
 * otherwise the summary waits for that flag.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

/**
 * 分享信息回调接口
 */
class ShareInfoCallback implements RequestListener{
	final NoEvaluateOrderDetailsActivity activity;

	ShareInfoCallback(NoEvaluateOrderDetailsActivity activity)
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
		if(params.result != null) {
			activity.orderSummary = (ShareInfo)params.result;
			if(activity.orderSummary != null && activity.pendingRefresh) {
				activity.showStatusDialog();
			}
		}
	}
}
