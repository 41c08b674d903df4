package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

/**
 * Handles the complaint submit response.
 */
class ComplaintSubmitCallback
  implements RequestListener
{
  final ComplaintActivity activity;
  
  ComplaintSubmitCallback(ComplaintActivity paramComplaintActivity)
  {
    this.activity = paramComplaintActivity;
  }
  
  @Override
  public void onRequest(RequestParams paramRequestParams)
  {
    if (paramRequestParams.result != null)
    {
      JSONObject localJSONObject = ((Extra)paramRequestParams.result).json;
      // A response without a "data" key gives no toast and no result.
      if (localJSONObject.has("data"))
      {
        // Only status 1 counts as success: it sets RESULT_OK and closes the screen.
        JSONObject localData = localJSONObject.optJSONObject("data");
        if (localData != null && localData.optInt("status") == 1)
        {
          ToastUtils.show(this.activity, R.string.feedback_succ);
          Intent localIntent = new Intent();
          this.activity.setResult(Activity.RESULT_OK, localIntent);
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
