/*
 * Handles the completed-orders request. It dismisses any showing loading dialog, then on success
 * stores the ItemGroup and posts message 1 to the handler for rendering.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

class CompletedOrderLoadCallback
  implements RequestListener
{
  final CompletedOrderActivity activity;
  
  CompletedOrderLoadCallback(CompletedOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRequest(RequestParams params)
  {
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
    if (params.result == null)
    {
      // A null result shows the empty view only when no orders are already held, so a failed later
      // load keeps the existing list.
      if ((this.activity.orders == null) || (this.activity.orders.size() <= 0))
      {
        this.activity.listView.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      this.activity.orderResult = ((ItemGroup)params.result);
      this.activity.handler.sendEmptyMessage(1);
    }
  }
}
