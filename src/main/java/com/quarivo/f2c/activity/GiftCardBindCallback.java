/*
 * Turns the reply to a gift-card binding request into a handler message for
 * BindingGiftCardActivity. It reads "result" from the reply's "data" object, parses it as an int
 * into unusedCounter, and maps it to codes 0 to 3. A result is only dispatched while the loading
 * dialog is showing.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

// Handles the gift card binding result
class GiftCardBindCallback implements RequestListener {
    final BindingGiftCardActivity activity;
    
    GiftCardBindCallback(BindingGiftCardActivity act) {
        activity = act;
    }

    @Override
    public void onRequest(RequestParams retVal) {
        // retVal must be non-null; a null result sends code 1.
        if (retVal.result == null) {
            activity.handler.sendEmptyMessage(1);
        } else {
            Extra ext = (Extra) retVal.result;
            JSONObject data = ext.json.optJSONObject("data");
            String resultStr = "";
            if (data != null) {
                resultStr = data.optString("result");
                // An empty result with a non-empty "id" is treated as result 5, which later counts
                // as success.
                if (TextUtils.isEmpty(resultStr) || resultStr == null) {
                    String id = data.optString("id");
                    if (id != null && !TextUtils.isEmpty(id))
                        resultStr = String.valueOf(5);
                }
            }
            // No data object, or neither result nor id, sends code 1.
            if (resultStr == null || TextUtils.isEmpty(resultStr)) {
                activity.handler.sendEmptyMessage(1);
            } else if (activity.loadingDialog.isShowing()) {
                activity.unusedCounter = -1;
                if (!TextUtils.isEmpty(resultStr))
                    activity.unusedCounter = Integer.parseInt(resultStr);
                // -1 and -3 give 3, and -2 gives 2. Zero or more gives 0, so "5" succeeds. Other
                // negatives, such as -4, give 1.
                if (activity.unusedCounter == -1 || activity.unusedCounter == -3) {
                    activity.handler.sendEmptyMessage(3);
                } else if (activity.unusedCounter == -2) {
                    activity.handler.sendEmptyMessage(2);
                } else if (activity.unusedCounter >= 0) {
                    // 绑定成功
                    activity.handler.sendEmptyMessage(0);
                } else {
                    // 绑定失败
                    activity.handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
