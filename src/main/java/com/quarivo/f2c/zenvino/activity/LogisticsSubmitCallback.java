/*
 * Handles two logistics responses for BuyerOrderAddLogisticsInfo, each reading Status.code with 0
 * as success. A successful query chains into fetchRecommend and keeps the loading dialog up. A
 * successful submit dismisses it, toasts and returns RESULT_OK. Failures dismiss and toast, and a
 * null result does nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

class LogisticsSubmitCallback implements RequestListener {
	final BuyerOrderAddLogisticsInfo activity;
	
	LogisticsSubmitCallback(BuyerOrderAddLogisticsInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
	    if (params.result != null) {
	        int code = ((Status) params.result).code;
	        if (params.tag == RequestType.LOGISTICS_QUERY) {
	            if (code == 0) {
	                ApiRequests.fetchRecommend(activity, activity.orderId, activity.callback);
	            } else {
	                activity.dismissLoading();
	                ToastUtils.showToastById(activity, R.string.operation_failure);
	            }
	        } else if (params.tag == RequestType.LOGISTICS_SUBMIT) {
	            activity.dismissLoading();
	            if (code == 0) {
	                ToastUtils.showToastById(activity, R.string.saved_success);
	                // An empty intent gives the caller RESULT_OK with no extras.
	                Intent intent = new Intent();
	                activity.setResult(Activity.RESULT_OK, intent);
	                activity.finish();
	            } else {
	                ToastUtils.showToastById(activity, R.string.operation_failure);
	            }
	        }
	    }
	}
}
