/*
 * Refreshes the reply, praise and forward counts shown for the current post from a server reply.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import java.util.Locale;

import org.json.JSONObject;

class TransferStateDataCallback implements RequestListener {
    final TransferStateRecover activity;

    TransferStateDataCallback(TransferStateRecover activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (null != params.result) {
            Extra extra = (Extra) params.result;
            // returndata may be missing, for example in an error reply; then nothing is refreshed.
            JSONObject data = extra.json.optJSONObject("returndata");
            if (data == null) {
                return;
            }
            // Missing counts read as 0 through optInt; reply and praise counts are stored on the
            // post, while the forward count is only shown.
            activity.currentPost.replyCount = data.optInt("topic_reply");
            activity.currentPost.praiseCount = data.optInt("ticket_praise");
            // All three labels use the same replyCountFormat pattern with one integer argument.
            activity.likeCountText.setText(String.format(Locale.getDefault(), activity.replyCountFormat, activity.currentPost.praiseCount));
            activity.shareText.setText(String.format(Locale.getDefault(), activity.replyCountFormat, data.optInt("forwardCount")));
            activity.replyCountText.setText(String.format(Locale.getDefault(), activity.replyCountFormat, activity.currentPost.replyCount));

        }
    }
}
