package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

/**
 * Stores share info and shows the prompt only if sharing was already enabled; the status callback
 * covers the other arrival order.
 */
class CompletedOrderInfoCallback
  implements RequestListener
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderInfoCallback(CompletedOrderDetailsActivity paramCompletedOrderDetailsActivity)
  {
    this.activity = paramCompletedOrderDetailsActivity;
  }
  
  @Override
  public void onRequest(RequestParams paramRequestParams)
  {
    if (paramRequestParams.result != null)
    {
      ShareInfo localShareInfo = (ShareInfo)paramRequestParams.result;
      if ((localShareInfo.channel >= 0) && (paramRequestParams.result != null))
      {
        this.activity.shareInfo = localShareInfo;
        if ((this.activity.shareInfo != null) && (this.activity.needRefresh)) {
          this.activity.showFloatDialog();
        }
      }
    }
  }
}
