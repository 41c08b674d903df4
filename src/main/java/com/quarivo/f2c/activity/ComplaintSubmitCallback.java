/*
 * Handles the response to a complaint submission. When the data object has status 1, it shows a
 * success toast, returns RESULT_OK to the caller and finishes; otherwise it shows a failure toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ComplaintSubmitCallback
  implements RequestListener
{
  final ComplaintActivity activity;
  
  ComplaintSubmitCallback(ComplaintActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRequest(RequestParams params)
  {
    if (params.result != null)
    {
      // The result must be an Extra, or the cast throws ClassCastException.
      JSONObject json = ((Extra)params.result).json;
      // A response without a data key shows no toast and leaves the screen open.
      if (json.has("data"))
      {
        JSONObject data = json.optJSONObject("data");
        // A data key whose value is not an object counts as a failure.
        if (data != null && data.optInt("status") == 1)
        {
          ToastUtils.show(this.activity, R.string.feedback_succ);
          Intent intent = new Intent();
          this.activity.setResult(Activity.RESULT_OK, intent);
          this.activity.finish();
        }
        else
        {
          ToastUtils.show(this.activity, R.string.operation_failure);
        }
      }
    }
    else
    {
      ToastUtils.show(this.activity, R.string.operation_failure);
    }
  }
}
