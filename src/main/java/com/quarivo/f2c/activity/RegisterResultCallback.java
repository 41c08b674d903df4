/*
 * Interprets a verification-code response by its integer "Data" field and posts the outcome to
 * RegisterActivityShort's messageHandler. A value of 1 reports the sent code through ApiRequests
 * and posts 0 to start the countdown, and -2 posts 2 for sending too often. -304 posts 15 and any
 * other value posts 1, each carrying the server's "Message" text under "msgStr". A missing result
 * posts 5.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;

import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import org.json.JSONObject;

class RegisterResultCallback implements RequestListener {
	final RegisterActivityShort activity;

	RegisterResultCallback(final RegisterActivityShort pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onRequest(RequestParams result) {
		if (result != null && result.result != null) {
			Extra extra = (Extra) result.result;
			JSONObject data = extra.json;
			int flag = data.optInt("Data");
			if (flag == -2) { // 发送过于频繁
				activity.messageHandler.sendEmptyMessage(2);
			} else if (flag == 1) { // 调用成功
				// 获取code成功
				ApiRequests.reportCodeSent(activity, ScreenInfo.deviceId, 1,
						null);
				activity.messageHandler.sendEmptyMessage(0); // 验证码已发送

			} else {
				// Handler case 15 shows a fixed resource string and ignores the bundled text,
				// while case 1 shows msgStr as the toast.
				if (-304 == flag) {
					// 发送验证码失败
					Message message = activity.messageHandler.obtainMessage(15);
					String msgStr = data.optString("Message");
					Bundle extra_res = new Bundle();
					extra_res.putString("msgStr", msgStr);
					message.setData(extra_res);
					activity.messageHandler.sendMessage(message);

				} else {
					Message message = activity.messageHandler.obtainMessage(1);
					String msgStr = data.optString("Message");
					Bundle extra_res = new Bundle();
					extra_res.putString("msgStr", msgStr);
					message.setData(extra_res);
					activity.messageHandler.sendMessage(message);
				}
			}
		} else {
			activity.messageHandler.sendEmptyMessage(5); // 通讯失败
		}
	}
}
