/*
 * Reports the pre-send check to the verification activity's UI handler as message 0, only while
 * the progress dialog is showing. arg1 is the integer "data" field, or 2 on failure.
 * RegisterVerifyHandler turns -1 into a code request, 1 into an already-registered toast and 2
 * into a network-error toast.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

// 发送验证码前的检查回调
class ValidateCodeCallback extends JsonResponseHandler {
	final RegisterMobileVerificationActivity activity;

	ValidateCodeCallback(
			final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		onError(error, (JSONObject) null);
	}

	@Override
	public void onError(Throwable error, JSONObject errorResponse) {
		if (activity.progressDialog.isShowing()) {
			Message msg = activity.uiHandler.obtainMessage(0);
			msg.arg1 = 2;
			activity.uiHandler.sendMessage(msg);
			super.onError(error, errorResponse);
		}
	}

	@Override
	public void onSuccess(JSONObject code) {
		try {
			if (activity.progressDialog.isShowing()) {
				activity.verifyResult = code.getInt("data");
				Message msg = activity.uiHandler.obtainMessage(0);
				msg.arg1 = activity.verifyResult;
				activity.uiHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A response without an integer "data" field is treated like a failed request and
			// posts arg1 2.
			onError(e, (JSONObject) null);
		}
	}
}
