/*
 * Checks whether a phone number may receive a code and posts one of three empty messages to
 * RegisterActivityShort's messageHandler. It posts 300 when the JSON "flag" is "1", 400 for any
 * other flag, and 5 when the request or its JSON is missing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

/**
 * 检查手机号码
 */
class RegisterCheckCallback implements RequestListener {
	final RegisterActivityShort activity;

	RegisterCheckCallback(final RegisterActivityShort pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onRequest(RequestParams result) {
		if (result != null && result.result != null) {// 成功调用网络
			Extra extra = (Extra) result.result;
			if (extra.json == null) {
				activity.messageHandler.sendEmptyMessage(5);
			} else {
				JSONObject data = extra.json;
				String flag = data.optString("flag");
				// In RegisterShortHandler, 300 reads the phone input and requests the code, and
				// 400 disables the send button.
				if ("1".equals(flag)) {
					activity.messageHandler.sendEmptyMessage(300);
				}
				else {
					activity.messageHandler.sendEmptyMessage(400);
				}
			}
		} else {// 失败
			activity.messageHandler.sendEmptyMessage(5);
		}
	}
}
