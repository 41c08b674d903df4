/*
 * Turns a CAS registration response into message 1 on RegisterActivityCasNew's messageHandler,
 * with a status in arg1. It sends -2 for a failed request, -3 with the returned userName for a
 * successful one, and -4 with the server's "msg" otherwise. Both the error and success paths first
 * check that the loading dialog is still showing, so responses after it closes are ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CAS注册接口回调
 */
class RegisterCasCallback extends JsonResponseHandler {
	final RegisterActivityCasNew activity;

	RegisterCasCallback(final RegisterActivityCasNew pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		onError(error, (JSONObject) null);
	}

	@Override
	public void onError(Throwable error, JSONObject result) {
		// The base error handling runs only inside this check, so an error after the dialog has
		// closed is not passed on at all.
		if (activity.loadingDialog.isShowing()) {
			Message message = activity.messageHandler.obtainMessage(1);
			message.arg1 = -2;
			activity.messageHandler.sendMessage(message);
			super.onError(error, result);
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			if (activity.loadingDialog.isShowing()) {
				String resultCode = response.optString("resultCode");
				boolean success = response.optBoolean("success");
				// Both conditions are needed: resultCode must be "1" and success must be true. A
				// missing resultCode reads as an empty string, so it falls to the -4 branch.
				if (resultCode.equals(String.valueOf(1)) && success) {
					JSONObject mapjson = response.getJSONObject("map");
					if (mapjson != null) {
						JSONObject value = mapjson.getJSONObject("value");
						// The id is kept on the activity in pendingText, while the userName
						// travels to the handler in the message bundle under "userNameFu".
						activity.pendingText = value.optString("id");
						String userNameFu = value.optString("userName");

						if (activity.pendingText != null) {
							Message message1 = activity.messageHandler
									.obtainMessage(1);
							message1.arg1 = -3;
							Bundle extra = new Bundle();
							extra.putString("userNameFu", userNameFu);
							message1.setData(extra);
							activity.messageHandler.sendMessage(message1);
						}
					} else {

						Log.i("RegisterActivityCas", "服务器map返回为空");
					}
				} else {// 返回的resultCode不是1或未成功
					Message message = activity.messageHandler.obtainMessage(1);
					message.arg1 = -4;
					String msgStr = response.optString("msg");
					Bundle extra = new Bundle();
					extra.putString("msgStr", msgStr);
					message.setData(extra);
					activity.messageHandler.sendMessage(message);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
