/*
 * Reads the registration submit response, unwrapping a nested "returndata" object when present,
 * and posts the result to RegisterActivityShort's messageHandler. It posts 6 when "result" is 1, 7
 * with the server "msg" otherwise, 8 when no data remains, and 5 when the request failed.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

/**
 * 提交注册信息
 */
class RegisterSubmitCallback implements RequestListener {
	final RegisterActivityShort activity;

	RegisterSubmitCallback(final RegisterActivityShort pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onRequest(RequestParams result) {
		if (result != null && result.result != null) {
			Extra extra = (Extra) result.result;
			JSONObject data = extra.json;
			if (data != null && data.has("returndata")) {
				// A "returndata" value that is not an object yields null here, which leads to the
				// 8 branch.
				data = data.optJSONObject("returndata");
			}
			if (data == null) {
				activity.messageHandler.sendEmptyMessage(8);
			} else {
				int res = data.optInt("result");
				if (res == 1) {
					// The phone and password inputs are captured before 6 is posted, because
					// handler case 6 logs in with these fields.
					activity.pendingPhone = activity.phoneInput.getText()
							.toString()
							.trim();
					activity.pendingNickname = activity.passwordInput
							.getText()
							.toString().trim();
					activity.messageHandler.sendEmptyMessage(6);
				} else {// 注册失败
					Message message1 = activity.messageHandler.obtainMessage(7);
					String msgStr = data.optString("msg");
					Bundle extra_res = new Bundle();
					extra_res.putString("msgStr", msgStr);
					message1.setData(extra_res);
					activity.messageHandler.sendMessage(message1);
				}
			}
		} else {// 调用网络失败
			activity.messageHandler.sendEmptyMessage(5);
		}
	}
}
