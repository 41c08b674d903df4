/*
 * Posts the SMS send result to the verification activity's UI handler. Message 6 carries the
 * response's "error" string, or -1 when there is no JSON, and message 7 is posted when there is no
 * result. Results tagged other than SEND_SMS are ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class SendSmsCallback implements RequestListener {
	final RegisterMobileVerificationActivity activity;

	SendSmsCallback(final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onRequest(RequestParams result) {
		if (result.result != null) {
			if (result.tag == RequestType.SEND_SMS) {
				Extra extra = (Extra) result.result;
				JSONObject data = extra.json;
				Message msg = activity.uiHandler.obtainMessage(6);
				if (data != null) {
					msg.obj = data.optString("error");
				} else {
					msg.obj = -1;
				}
				activity.uiHandler.sendMessage(msg);
			}
		} else {
			activity.uiHandler.sendEmptyMessage(7);
		}
	}

}
