/*
 * Handles the reply to cancelling one unpaid order in NoPayActivity. It reads cancel_result from
 * the JSON of an Extra result. On success it reports the count change to the hosting
 * MyOrderActivity1, removes the order at the stored position and refreshes the adapter and empty
 * state. Every failure path shows the same failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

/**
 * 取消订单回调
 */
class NoPayCancelOrderCallback implements RequestListener {
	final NoPayActivity activity;
	/**
	 * Index into activity.orders taken when the cancel was requested; it must still point at that
	 * order when the reply arrives.
	 */
	final int position;

	NoPayCancelOrderCallback(NoPayActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onRequest(RequestParams result)
	{
		// The fragment may already be detached when the reply arrives, so nothing is touched then.
		if (activity.getActivity() == null)
			return;
		if (result != null && result.result != null) {
			// The cast assumes any non-null result is an Extra.
			Extra extra = (Extra) result.result;
			JSONObject json = extra.json;
			// A missing JSON body counts as failure, because only "1" for cancel_result means
			// success.
			String cancel = json != null ? json.optString("cancel_result") : null;
			if ("1".equals(cancel)) { // 取消订单成功
				ToastUtils.showToast(activity.getActivity(), R.string.toast_msg_cancel_success);
				// The list is only changed while the handler exists, but the success toast is
				// still shown.
				if (activity.handler != null) {
					((MyOrderActivity1) activity.getActivity()).onOrderCountChanged(1);
					activity.orders.remove(position);
					activity.orderAdapter.notifyDataSetChanged();
					activity.updateEmptyState();
				}
			} else { // 取消订单失败
				ToastUtils.showToast(activity.getActivity(), R.string.toast_msg_cancel_failure);
			}
		} else {
			ToastUtils.showToast(activity.getActivity(), R.string.toast_msg_cancel_failure);
		}
	}
}
