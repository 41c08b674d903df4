/*
 * Reads a share response to set the activity's state from its mode, 1 or 2, then loads order info
 * for the order and the current user id. Other modes, negative channels and null results do
 * nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class CompletedOrderShareCallback
  implements RequestListener
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderShareCallback(CompletedOrderDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRequest(RequestParams params)
  {
    if (params.result != null)
    {
      ShareInfo shareInfo = (ShareInfo)params.result;
      if (shareInfo.channel >= 0)
      {
        if (shareInfo.mode == 1)
        {
          this.activity.state = 1;
        }
        else
        {
          if (shareInfo.mode != 2) {
            return;
          }
          this.activity.state = 2;
        }
        // Prefixing an empty string turns the user id into text for loadOrderInfo.
        String str = "" + PreferenceStore.getUserId();
        this.activity.loadOrderInfo(this.activity.orderId, str);
      }
    }
  }
}
