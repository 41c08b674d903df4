/*
 * Receives the result of a delete-order request for one row of NoPayActivity's list. On success it
 * removes that row and refreshes the list, the empty state and the host's order count.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 删除订单回调
 */
class DeleteOrderCallback implements RequestListener {
	final NoPayActivity activity;
	final int position;

	DeleteOrderCallback(NoPayActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		// A null params or a null result is shown as a general error. Otherwise the server's
		// verdict is read from the ItemInfo's iconUrl field, where "1" means the order was
		// deleted.
		if (params != null && params.result != null) {
			ItemInfo itemInfo1 = (ItemInfo) params.result;
			if ("1".equals(itemInfo1.iconUrl)) { // 删除订单成功
				ToastUtils.showToast(activity.getActivity(), R.string.toast_msg_delete_success);
				((MyOrderActivity1) activity.getActivity()).onOrderCountChanged(1);
				// The position was captured when the request was made. Removing by index relies on
				// the list being unchanged since then, and the adapter refresh must come after the
				// removal.
				activity.orders.remove(position);
				activity.orderAdapter.notifyDataSetChanged();
				activity.updateEmptyState();
			} else { // 删除订单失败
				ToastUtils.showToast(activity.getActivity(), R.string.toast_msg_delete_failure);
			}
		} else {
			ToastUtils.showToast(activity.getActivity(), R.string.toast_error_tip);
		}
	}
}
