/*
 * Handles a report submission reply. A status code of zero or more shows the thanks toast and
 * finishes the activity, and a negative code shows the server's desc text.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ReportPostRetryCallback implements RequestListener {
  final ReportPostActivity activity;
  
  ReportPostRetryCallback(ReportPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRequest(RequestParams requestParams) {
    if (requestParams.result != null) {
      final Extra json = (Extra) requestParams.result;
      // requestParams must be non-null. A reply without a status key produces no toast and keeps
      // the screen open.
      if (json.json.has("status")) {
        final JSONObject status = json.json.optJSONObject("status");
        // A missing code reads as 0 from optInt and therefore counts as success.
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
