package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Records the share mode and requests a share for this order with the current user id.
 */
class CompletedOrderShareCallback
  implements RequestListener
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderShareCallback(CompletedOrderDetailsActivity paramCompletedOrderDetailsActivity)
  {
    this.activity = paramCompletedOrderDetailsActivity;
  }
  
  @Override
  public void onRequest(RequestParams paramRequestParams)
  {
    if (paramRequestParams.result != null)
    {
      ShareInfo localShareInfo = (ShareInfo)paramRequestParams.result;
      // A negative channel is ignored.
      if (localShareInfo.channel >= 0)
      {
        if (localShareInfo.mode == 1)
        {
          this.activity.state = 1;
        }
        else
        {
          // Modes other than 1 and 2 return without requesting a share.
          if (localShareInfo.mode != 2) {
            return;
          }
          this.activity.state = 2;
        }
        String str = "" + PreferenceStore.getUserId();
        this.activity.loadOrderInfo(this.activity.orderId, str);
      }
    }
  }
}
