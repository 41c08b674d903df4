/*
 * Renders loaded completed orders on the handler thread when message 1 arrives. It has the
 * activity collect orders from orderResult, then shows the empty view if there are none, or
 * otherwise hands them to the adapter and sets the load-more state.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CompletedOrderHandler
  extends Handler
{
  final CompletedOrderActivity activity;
  
  CompletedOrderHandler(CompletedOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      if ((this.activity.orderResult != null) && (this.activity.orderResult.subGroup != null))
      {
        this.activity.collectOrderData();
        if (this.activity.orders.size() <= 0)
        {
          this.activity.listView.setVisibility(View.GONE);
          this.activity.emptyView.setVisibility(View.VISIBLE);
          break;
        }
        this.activity.orderAdapter.setItems(this.activity.orders);
        this.activity.orderAdapter.notifyDataSetChanged();
        // subGroup.name is parsed as the total count. For example, a total of 25 with 20 rows
        // shown keeps load more on, while 20 of 20 turns it off. A non-numeric name throws
        // NumberFormatException.
        if (Integer.parseInt(this.activity.orderResult.subGroup.name) > this.activity.orderAdapter.getCount())
        {
          this.activity.listView.setFooterViewVisible(0);
          this.activity.listView.setLoadMoreEnabled(true);
        }
        else
        {
          this.activity.listView.setFooterViewVisible(8);
          this.activity.listView.setLoadMoreEnabled(false);
        }
        this.activity.listView.stopLoadMore();
      }
      break;
    default:
      break;
    }
  }
}
