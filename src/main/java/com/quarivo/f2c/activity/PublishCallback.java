/*
 * Handles the server response to a publish request. It dismisses the wait dialog, then sends
 * message 1 to host.messageHandler on success or message 3 otherwise. A missing result, a missing
 * status object, a non-zero code or a non-empty query all lead to 3.
 */
package com.quarivo.f2c.activity;

import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.json.JSONObject;

class PublishCallback implements RequestListener {
    final CommunityPostDetail host;
    final String query;

    PublishCallback(CommunityPostDetail host, String query) {
        this.host = host;
        this.query = query;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (host.waitDialog != null && host.waitDialog.isShowing()) {
            host.waitDialog.dismiss();
        }
        Message message = new Message();
        if (params.result != null) {
            Extra object = (Extra) params.result;
            JSONObject json = object.json.optJSONObject("status");
            if (json != null) {
                // optInt returns 0 when code is absent, so a status object without code counts as
                // success. Success also needs the query captured at construction to be empty. Only
                // on success is the user score flag set.
                if (json.optInt("code") == 0 && TextUtils.isEmpty(query)) {
                    message.what = 1;
                    PreferenceStore.setUserScoreFlag(true);
                } else {
                    message.what = 3;
                }
            } else {
                message.what = 3;
            }
        } else {
            message.what = 3;
        }
        host.messageHandler.sendMessage(message);
    }
}
