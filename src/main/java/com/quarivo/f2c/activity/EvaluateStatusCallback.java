/*
 * Handles a status response for NoEvaluateOrderDetailsActivity. When the ShareInfo channel is
 * non-negative and its mode is 1 or 2, it stores that mode as requestType. It then submits a
 * follow-up request with the order id and the current user id.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * 评价状态回调接口
 */
class EvaluateStatusCallback implements RequestListener {
	final NoEvaluateOrderDetailsActivity activity;

	EvaluateStatusCallback(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		if(params.result != null) {
			ShareInfo shareInfo = (ShareInfo) params.result;
			if(shareInfo.channel >= 0) {
				// Any other mode, such as 3, returns before anything is submitted, so requestType
				// keeps its earlier value.
				if(shareInfo.mode == 1)
					activity.requestType = 1;
				else if(shareInfo.mode == 2)
					activity.requestType = 2;
				else
					return;

				// Concatenating with an empty string turns whatever getUserId returns into text
				// for the request.
				String userId = "" + PreferenceStore.getUserId();
				activity.submitRequest(activity.orderId, userId);
			}
		}
	}


}
