/*
 * Maps the server reply to a coupon-binding request onto a handler message code for
 * BindingCouponActivity. It reads the "data" string of the reply, trims it, and compares it with
 * fixed values. A null result or blank data sends code 1.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

// Handles the coupon binding result
class CouponBindCallback implements RequestListener {
    final BindingCouponActivity activity;
    
    CouponBindCallback(BindingCouponActivity act) {
        activity = act;
    }

    @Override
    public void onRequest(RequestParams retVal) {
        // retVal itself must be non-null; only its result is checked.
        if (retVal.result == null) {
            activity.handler.sendEmptyMessage(1);
        } else {
            Extra resp = (Extra) retVal.result;
            // optString returns an empty string when "data" is missing, so a missing key falls
            // into the blank case and sends 1.
            String data = resp.json.optString("data");
            // Mapping after trim: "1" gives 0, "-1" gives 3, "0" gives 2 and "2" gives 4. Any
            // other value, such as "7", sends no message at all.
            if (TextUtils.isEmpty(data.trim()))
                activity.handler.sendEmptyMessage(1);
            else if (data.trim().equals("1"))
                activity.handler.sendEmptyMessage(0);
            else if (data.trim().equals("-1"))
                activity.handler.sendEmptyMessage(3);
            else if (data.trim().equals("0"))
                activity.handler.sendEmptyMessage(2);
            else if (data.trim().equals("2"))
                activity.handler.sendEmptyMessage(4);
        }
    }
}
