/*
 * Response handler for the registration submit on RegisterActivity. Success and failure both
 * become message 1 on activity.handler, with the outcome in arg1: the parsed "data" value on
 * success and -2 on failure. Nothing is sent unless the loading dialog is still showing.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the submit reply as handler message 1; replies after the loading dialog closed are
 * ignored.
 */
class SubmitRegistrationCallback extends JsonResponseHandler {
	final RegisterActivity activity;

	SubmitRegistrationCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error) {
		// Errors are handled the same as failures.
		onFailure(error, null);
	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {
		// The dialog acts as the sign that the request is still wanted; once it is closed,
		// failures are dropped.
		if (activity.loadingDialog.isShowing()) {
			Message message = activity.handler.obtainMessage(1);
			// -2 is the code arg1 carries for a failed request.
			message.arg1 = -2;
			activity.handler.sendMessage(message);
			// The base failure handling runs only when the dialog is still showing.
			super.onFailure(error, response);
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (activity.loadingDialog.isShowing())
			try {
				// The "data" value is sent as arg1, so a user id or negative code goes to
				// RegisterHandler.
				activity.pendingState = response.getInt("data");
				Message message = activity.handler.obtainMessage(1);
				message.arg1 = activity.pendingState;
				activity.handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
