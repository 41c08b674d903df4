/*
 * Stores share info returned for a completed order and shows the float dialog if the activity's
 * needRefresh flag is already set. Null results and negative channels are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

class CompletedOrderInfoCallback
  implements RequestListener
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderInfoCallback(CompletedOrderDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRequest(RequestParams params)
  {
    if (params.result != null)
    {
      ShareInfo shareInfo = (ShareInfo)params.result;
      if ((shareInfo.channel >= 0) && (params.result != null))
      {
        this.activity.shareInfo = shareInfo;
        // needRefresh is set by CompletedOrderStatusCallback, which also shows the dialog once
        // shareInfo is present, so whichever response arrives second triggers it.
        if ((this.activity.shareInfo != null) && (this.activity.needRefresh)) {
          this.activity.showFloatDialog();
        }
      }
    }
  }
}
