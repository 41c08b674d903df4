/*
 * Passes the integer "data" field of a JSON response, or a failure, to the verification activity's
 * UI handler as message 1 with the outcome in arg1. This happens only while the activity's
 * progress dialog is showing, so late results are dropped.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class QueryCountCallback extends JsonResponseHandler {
	final RegisterMobileVerificationActivity activity;

	QueryCountCallback(final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		onError(error, (JSONObject) null);
	}

	@Override
	public void onError(Throwable error, JSONObject errorResponse) {
		super.onError(error, errorResponse);
		if (activity.progressDialog.isShowing()) {
			Message msg = activity.uiHandler.obtainMessage(1);
			// RegisterVerifyHandler's message 1 branch reads arg1 2 as a communication failure.
			msg.arg1 = 2;
			activity.uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void onSuccess(JSONObject code) {
		try {
			if (activity.progressDialog.isShowing()) {
				// The value is also kept in verifyResult. The handler treats 1 as success and -1
				// as a failed verification.
				activity.verifyResult = code.getInt("data");
				Message msg = activity.uiHandler.obtainMessage(1);
				msg.arg1 = activity.verifyResult;
				activity.uiHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
