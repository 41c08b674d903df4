package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetail;

/**
 * Receives order detail and opens the ID-card screen with the name from its info block; a null
 * result does nothing.
 */
class OrderNameCallback implements RequestListener {
  final OrderListAdapter owner;

  OrderNameCallback(OrderListAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public void onRequest(RequestParams param) {
    if (param.result != null) {
      // Assumes a non-null result is an OrderDetail with non-null info.
      String name = ((OrderDetail) param.result).info.name;
      owner.openIdCardActivity(name);
    }
  }
}
