/*
 * Handles the reply to an order-cancel request. A missing reply shows a transaction-failure toast.
 * An ItemInfo whose iconUrl is "1" counts as a cancel: it shows a success toast, tells the host
 * activity the order count changed, sets the row's status to "2" and refreshes the list. Any other
 * value shows a cancel-failure toast.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MyOrderActivity1;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.widget.ToastUtils;

class OrderStatusCallback implements RequestListener {
  final OrderListAdapter owner;
  final int position;

  OrderStatusCallback(OrderListAdapter adapter, int pos) {
    this.owner = adapter;
    this.position = pos;
  }

  @Override
  public void onRequest(RequestParams param) {
    if(param == null || param.result == null) {
      ToastUtils.show(owner.context, R.string.text_transtion_fail);
      return;
    }

    ItemInfo item = (ItemInfo) param.result;
    if("1".equals(item.iconUrl)) {
      //已取消
      ToastUtils.show(owner.context, R.string.text_orderlist_cancel_suc);
      // The fragment's host must be a MyOrderActivity1 for this cast to work.
      MyOrderActivity1 activity = (MyOrderActivity1) owner.fragment
              .getActivity();
      activity.onOrderCountChanged(1);
      ((OrderInfo) owner.orders.get(position)).status = "2";
      owner.notifyDataSetChanged();
    } else {
      //未取消成功
      ToastUtils.show(owner.context,R.string.text_orderlist_cancel_fail);
    }
  }
}
