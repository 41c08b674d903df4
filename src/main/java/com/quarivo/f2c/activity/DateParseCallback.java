/*
 * Parses a dash-separated year, month and day from the "data" field of a JSON response. It stores
 * them in the verification activity's fields and its preferences editor under YEAR, MONTH and DAY,
 * then has the activity refresh its send button.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DateParseCallback extends JsonResponseHandler {
	final RegisterMobileVerificationActivity activity;

	DateParseCallback(final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		// Failure is routed to onError with no response body, so both paths end in the base
		// handling.
		onError(error, (JSONObject) null);
	}

	@Override
	public void onError(Throwable error, JSONObject errorResponse) {
		super.onError(error, errorResponse);
	}

	@Override
	public void onSuccess(JSONObject time) {
		try {
			String[] dateStr = time.getString("data").split("-");
			// With fewer than three dash-separated parts the activity fields and stored values
			// stay unchanged. Parts after the third are ignored.
			if (dateStr.length >= 3) {
				String year = dateStr[0].toString().trim();
				String month = dateStr[1].toString().trim();
				String day = dateStr[2].toString().trim();

				activity.year = Integer.parseInt(year);
				activity.month = Integer.parseInt(month);
				activity.day = Integer.parseInt(day);

				activity.userPrefsEditor.putInt("YEAR", activity.year);
				activity.userPrefsEditor.putInt("MONTH", activity.month);
				activity.userPrefsEditor.putInt("DAY", activity.day);
				activity.userPrefsEditor.commit();
				activity.refreshSendButton();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
