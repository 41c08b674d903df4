/*
 * Handles the single-post load for a tapped message. It closes the loading dialog, then opens the
 * post through BrandRingHelper.handleItemClick, or shows a network error toast when no post came
 * back.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.widget.ToastUtils;

class ReplyMessageLoadCallback implements RequestListener {
    final ReplyMessage activity;
    
    ReplyMessageLoadCallback(ReplyMessage activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams requestParams) {
        // Dismissed before any check so the dialog closes on success and failure alike.
        // loadingDialog must be non-null.
        activity.loadingDialog.dismiss();
        if (requestParams != null && requestParams.result != null) {
            final Post post = (Post) requestParams.result;
            if (activity.messageAdapter != null) {
                BrandRingHelper.handleItemClick(activity, post, null);
                return;
            }
        }
        if (activity.messageAdapter != null) {
            ToastUtils.show(activity, R.string.error_dialog_reason_network);
        }
    }
}
