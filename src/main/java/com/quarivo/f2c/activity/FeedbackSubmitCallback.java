/*
 * Handles the feedback submission reply. When the JSON has returndata equal to 1, the user is
 * thanked and the screen closes. A null result or any other value shows a failure toast and keeps
 * the screen open.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class FeedbackSubmitCallback implements RequestListener {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            Extra result = (Extra) params.result;
            // optInt gives 0 when returndata is missing or not numeric, so such replies count as
            // failure.
            if (result.json.optInt("returndata") == 1) {
                ToastUtils.show(activity, R.string.thanks_for_feedback);
                activity.finish();
            } else {
                ToastUtils.show(activity, R.string.submit_feedback_failed);
            }
        } else {
            ToastUtils.show(activity, R.string.submit_feedback_failed);
        }
    }
}
