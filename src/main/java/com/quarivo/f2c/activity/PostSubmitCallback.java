/*
 * Handles the server reply to a request sent from the post detail page. A status code of zero or
 * above calls page.onDeleteSuccess, shows the submit-success toast, sets
 * CommunityDetailPage.attentionChanged, marks the page cancelled and closes it. A negative code
 * shows the failure toast.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class PostSubmitCallback implements RequestListener {
    final CommunityPostDetail page;

    PostSubmitCallback(CommunityPostDetail arg0) {
        page = arg0;
    }

    public void onRequest(RequestParams params) {
        // A null result or a missing status object leaves the page open and shows no message.
        if (params.result != null) {
            JSONObject data = ((Extra) params.result).json;
            if (data.has("status")) {
                JSONObject status = data.optJSONObject("status");
                int code = status.optInt("code");
                if (code >= 0) {
                    page.onDeleteSuccess();
                    ToastUtils.show(page, R.string.community_report_submit_success);
                    CommunityDetailPage.attentionChanged = true;
                    page.isCancelled = true;
                    page.finish();

                } else {
                    ToastUtils.show(page, R.string.community_report_submit_fail);
                }
            }
        }
    }
}
