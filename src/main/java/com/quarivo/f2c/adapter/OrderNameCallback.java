package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetail;

/**
 * Receives order detail and opens the ID-card screen with its consignee's name; a null result
 * does nothing.
 */
class OrderNameCallback implements RequestListener {
  final OrderListAdapter owner;

  OrderNameCallback(OrderListAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public void onRequest(RequestParams param) {
    if (param.result != null) {
      // Assumes a non-null result is an OrderDetail, whose address is never null.
      String name = ((OrderDetail) param.result).address.consignee;
      owner.openIdCardActivity(name);
    }
  }
}
