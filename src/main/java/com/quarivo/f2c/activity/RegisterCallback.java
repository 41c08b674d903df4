/*
 * Handles the reply to one user name check during registration. Results are reported to the
 * activity's handler as message 0, and the nameChecks entry for this user name is updated. A
 * network error shows a no-network message, while other errors and failures share one failure
 * path. Both paths end any registration in progress, and so does a success reply whose data is 1.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends JsonResponseHandler {
	final RegisterActivity activity;
	/** The user name this check is for; nameChecks is keyed by it. */
	private final String key;

	RegisterCallback(RegisterActivity activity, String userName) {
		this.key = userName;
		this.activity = activity;
	}

	String getKey() {
		return key;
	}

	@Override
	public void onError(Throwable error) {
		// Only a missing network gets its own message (arg1 3); any other error falls through to
		// onFailure, which sends arg1 2.
		if (!activity.registerApi.isNetworkAvailable(activity.getApplicationContext())) {
			Message message = activity.handler.obtainMessage(0);
			message.arg1 = 3;
			activity.handler.sendMessage(message);
			RegisterRequestState state = (RegisterRequestState) activity.nameChecks.get(getKey());
			// Turns the submit button back on, dismisses the loading dialog and clears the
			// registering flag, so the user can submit again.
			if (activity.registering) {
				activity.submitButton.setClickable(true);
				activity.loadingDialog.dismiss();
				activity.registering = false;
			}
			if (state != null) {
				// Clears the task and sets status 2, so the entry no longer counts as in flight.
				state.task = null;
				state.status = 2;
			}
		} else
			onFailure(error, null);
	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {
		Message message = activity.handler.obtainMessage(0);
		message.arg1 = 2;
		activity.handler.sendMessage(message);
		RegisterRequestState state = (RegisterRequestState) activity.nameChecks.get(getKey());
		if (activity.registering) {
			activity.submitButton.setClickable(true);
			activity.loadingDialog.dismiss();
			activity.registering = false;
		}
		if (state != null) {
			state.task = null;
			state.status = 2;
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Nothing happens when no entry exists for this user name.
		RegisterRequestState state = (RegisterRequestState) activity.nameChecks.get(getKey());
		if (state != null) {
			state.task = null;
			// status becomes 1 before parsing, so if "data" is missing or not an int, the entry is
			// marked done with no result and no message is sent.
			state.status = 1;
			try {
				activity.pendingState = response.getInt("data");
				if (state != null)
					state.result = activity.pendingState;
				Message message = activity.handler.obtainMessage(0);
				// The handler receives the check result in arg1 and the entry's requestId in arg2;
				// RegisterHandler calls onSubmit when these are -1 and 3.
				message.arg1 = activity.pendingState;
				message.arg2 = state.requestId;
				activity.handler.sendMessage(message);
				// A result of 1, which RegisterHandler shows as "user name already exists", ends
				// the registration in progress.
				if (activity.registering && activity.pendingState == 1) {
					activity.submitButton.setClickable(true);
					activity.loadingDialog.dismiss();
					activity.registering = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
