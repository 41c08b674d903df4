/*
 * Decides from a status response whether the completed-order screen offers sharing. needRefresh
 * becomes true only when resultCode is 1, and null results or negative channels change nothing.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

class CompletedOrderStatusCallback
  implements RequestListener
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderStatusCallback(CompletedOrderDetailsActivity activity)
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
        this.activity.needRefresh = (shareInfo.resultCode == 1);
        // With needRefresh set and order type 5 or 2, the float dialog shows once shareInfo is
        // present. If needRefresh is false or the type is anything else, the float icon is hidden.
        if ((this.activity.needRefresh) && ((CompletedOrderDetailsActivity.currOrderType == 5) || (CompletedOrderDetailsActivity.currOrderType == 2)))
        {
          if ((this.activity.shareInfo != null) && (this.activity.needRefresh)) {
            this.activity.showFloatDialog();
          }
        }
        else
        {
          this.activity.floatIcon.setVisibility(View.GONE);
        }
      }
    }
  }
}
