/*
 * Handles the report submission reply. A status code of zero or more thanks the user and finishes
 * the activity, and a negative code shows the server's desc message.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ReportPostSubmitCallback implements RequestListener {
  final ReportPostActivity activity;
  
  ReportPostSubmitCallback(ReportPostActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRequest(RequestParams requestParams) {
    if (requestParams.result != null) {
      final Extra json = (Extra) requestParams.result;
      // requestParams must be non-null. If the reply has no status key, nothing is shown and the
      // activity stays open.
      if (json.json.has("status")) {
        final JSONObject status = json.json.optJSONObject("status");
        // optInt returns 0 for an absent code, so a status without one still takes the thanks
        // path.
        if (status.optInt("code") >= 0) {
          ToastUtils.show(activity, R.string.report_post_submit_thanks);
          activity.finish();
        } else {
          ToastUtils.show(activity, status.optString("desc"));
        }
      }
    }
  }
}
