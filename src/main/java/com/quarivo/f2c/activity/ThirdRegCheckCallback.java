/*
 * Turns the reply to the registered check into a handler message for the registration screen.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class ThirdRegCheckCallback implements RequestListener {
    final ThirdRegActicity activity;

    ThirdRegCheckCallback(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {

        // A missing reply, result or JSON body is reported to the handler as 500.
        if (params == null || params.result == null) {
            activity.handler.sendEmptyMessage(500);
        } else {
            Extra u = (Extra) params.result;
            if (u.json == null) {
                activity.handler.sendEmptyMessage(500);
            } else {
                String flag = u.json.optString("flag");// 1为已经注册
                if ("1".equals(flag)) {// 已经注册
                    activity.handler.sendEmptyMessage(300);// 获取授权码
                } else {
                    activity.handler.sendEmptyMessage(400);
                }
            }
        }

    }
}
