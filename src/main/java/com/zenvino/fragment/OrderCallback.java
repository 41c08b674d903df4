/*
 * Receives the order list response for OrderFragment and closes its loading dialog. It then either
 * shows the orders or, when no result came back, hides the list footer, turns off load-more and
 * shows a busy-network toast.
 */
package com.zenvino.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.ItemResult;
import com.quarivo.f2c.widget.ToastUtils;

class OrderCallback implements RequestListener
{
  final OrderFragment fragment;

  OrderCallback(OrderFragment fragment)
  {
    this.fragment = fragment; }

  @Override
  public void onRequest(RequestParams params) {
    if (this.fragment.loadingDialog.isShowing()) {
      this.fragment.loadingDialog.dismiss();
    }
    if (params.result == null) {
      this.fragment.listView.setFooterViewVisible(8);
      this.fragment.listView.setPullLoadEnable(false);

      ToastUtils.show(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.network_busy));
    } else {
      ItemResult itemResult = new ItemResult();
      itemResult = (ItemResult)params.result;
      // The returned orders replace the previous list rather than being appended to it.
      this.fragment.orders = itemResult.pageInfo;
      this.fragment.adapter.notifyDataSetChanged();
    }
  }
}
