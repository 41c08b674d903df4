/*
 * Handles the reply to deleting a post. A status code of 0 or more stops any audio, shows a
 * success toast, flags the community page, sets actionResult to 1 and closes the screen. A
 * negative code shows a failure toast. A null result or a reply without status does nothing.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class GraphicStateDeleteCallback implements RequestListener {
    final GraphicStateRecover recover;

    GraphicStateDeleteCallback(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            Extra extra = (Extra) params.result;
            JSONObject result = extra.json;
            if (result.has("status")) {
                JSONObject status = result.optJSONObject("status");
                // optInt returns 0 when code is absent, which counts as success here.
                if (status.optInt("code") >= 0) {
                    AudioPlayer.getInstance().stop();
                    ToastUtils.show(recover.context, R.string.delete_post_success);
                    // attentionChanged and actionResult are static fields, so the values set here
                    // remain after the screen finishes.
                    CommunityDetailPage.attentionChanged = true;
                    GraphicStateRecover.actionResult = 1;
                    recover.finish();
                } else {
                    ToastUtils.show(recover.context, R.string.delete_post_failed);
                }
            }
        }
    }
}
