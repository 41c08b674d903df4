/*
 * Handles the result of sending a reply, and does nothing when context is null. It closes the
 * sending dialog first. On status code 0 it leaves reply mode, restores the default hint, adds the
 * reply locally at onReplyPosition and sets the user score flag. A missing params, result or
 * status, or any other code, shows the request_hint toast.
 */
package com.quarivo.f2c.activity;

import android.content.Context;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ReplySubmitCallback implements RequestListener {
    final CommunityPostDetail host;
    final Context context;
    final String content;

    ReplySubmitCallback(CommunityPostDetail host, Context context, String content) {
        this.host = host;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (context != null) {
            if (host.sendingDialog != null && host.sendingDialog.isShowing()) {
                host.sendingDialog.dismiss();
            }
            if (params == null || params.result == null) {
                ToastUtils.show(context, R.string.request_hint);
                return;
            }
            Extra object = (Extra) params.result;
            JSONObject json = object.json.optJSONObject("status");
            if (json == null) {
                ToastUtils.show(context, R.string.request_hint);
            } else if (json.optInt("code") == 0) {
                host.isOnReply = false;
                host.inputEditText.setHint(host.getResources().getString(R.string.custom_content_hint));
                // content is the text captured when the request was built, so the local copy
                // matches what was sent rather than what the input shows now.
                host.addReplyLocal(host.onReplyPosition, content);
                PreferenceStore.setUserScoreFlag(true);
            } else {
                ToastUtils.show(context, R.string.request_hint);
            }
        }
    }
}
