/*
 * Flips the on-shelf state of an ActivityTemple item once the server accepts the request. A status
 * code of zero or more swaps activityData.toggled, the menu text, the static counter and the
 * status sent to HomePageHelper. A negative code shows the server's desc text instead.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class StatusToggleCallback implements RequestListener {

    final ActivityTemple temple;
    final Context context;

    StatusToggleCallback(ActivityTemple temple, Context context) {
        this.temple = temple;
        this.context = context;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (null != params.result) {
            JSONObject juser = ((Extra) params.result).json;
            // A result with no status object changes nothing and shows no toast.
            if (juser.has("status")) {
                JSONObject jstatus = juser.optJSONObject("status");
                int status = jstatus.optInt("code");
                if (status >= 0) {
                    // toggled true becomes false with counter 2 and status 0; toggled false
                    // becomes true with counter 3 and status 1.
                    if (this.temple.activityData.toggled) {
                        this.temple.activityData.toggled = false;
                        this.temple.titleMenu.textResId = R.string.goods_on_shelf_desc;
                        ActivityTemple.counter = 2;
                        ToastUtils.show(this.context, R.string.goods_on_shelf);
                        HomePageHelper.updateStatus(Integer.valueOf(this.temple.activityData.id), 0);
                    } else {
                        ActivityTemple.counter = 3;
                        this.temple.activityData.toggled = true;
                        this.temple.titleMenu.textResId = R.string.goods_off_shelf_desc;
                        ToastUtils.show(this.context, R.string.goods_off_shelf);
                        HomePageHelper.updateStatus(Integer.valueOf(this.temple.activityData.id), 1);
                    }
                } else {
                    String desc = jstatus.optString("desc");
                    ToastUtils.show(this.context, desc);
                }
            }
        }
    }
}
