/*
 * Handles replies to two registration requests and passes each outcome to the activity's handler
 * as a message code. A reply to the verify code request sends 1 on success. On failure it sends 2,
 * with the server message and error type in a Bundle. A reply to the code check sends 3 when the
 * code is accepted and 4 when it is not. A null result sends 8.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;

import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.tag.Tag;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ThirdRegDataCallback implements RequestListener {

    final ThirdRegActicity activity;

    ThirdRegDataCallback(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams result) {
        // The loading dialog is dismissed first on every path; the handler shows it again for the
        // login step after message 3.
        activity.loadingDialog.dismiss();

        // The RequestParams object itself must not be null here, since only its result field is
        // checked.
        if (result.result == null)
            activity.handler.sendEmptyMessage(8);
        else {
            if (result.tag == RequestType.SEND_VERIFY_CODE) {

                if (result != null && result.result != null) {
                    JSONObject json = ((Extra) result.result).json;
                    // A missing Data field reads as 0, which takes the failure path with error
                    // type 0.
                    int errType = json.optInt("Data");

                    if (errType == 1) {
                        // On success the device info is reported and the server message is shown
                        // before message 1 starts the resend countdown.
                        ApiRequests.report(activity, ScreenInfo.deviceInfo,
                                1, null);
                        String msgStr = json.optString("Message");
                        ToastUtils.show(activity
                                .getApplicationContext(), msgStr);
                        activity.handler.sendEmptyMessage(1);
                    } else {
                        // The message comes from obtainMessage, so it is already bound to this
                        // handler for sendMessage.
                        Message msg = activity.handler.obtainMessage(2);
                        String msgStr = json.optString("Message");
                        Bundle data = new Bundle();
                        data.putString("msgStr", msgStr);
                        data.putInt("errType", errType);
                        msg.setData(data);
                        data.putInt("errType", errType);
                        activity.handler.sendMessage(msg);
                    }
                } else {
                    activity.handler.sendEmptyMessage(500);
                }
            } else if (result.tag == RequestType.THREE_REG_HTML) {
                activity.verifyResult = (Tag) result.result;
                // The code counts as verified only when the tag is active and its key is the
                // string 1; otherwise its value text is shown as the reason.
                if (activity.verifyResult.active && "1".equals(activity.verifyResult.key)) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.handler.sendEmptyMessage(4);
                    ToastUtils.show(activity.context,
                            activity.verifyResult.value);// 提示验证码无效
                }
            }
        }
    }
}
