/*
 * Handles the reply to removing the unreceived order at the list position given at construction. A
 * tag value of "1" shows a success toast, removes that row, tells the host order activity the
 * count changed and shows the empty view if needed. Any other value shows a failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Tag;
import com.quarivo.f2c.widget.ToastUtils;

class NotReceiveCancelCallback
		implements RequestListener {

	final NotReceiveActivity activity;
	final int position;

	NotReceiveCancelCallback(final NotReceiveActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onRequest(RequestParams params) {
		// With no attached host activity the reply is dropped, since the toasts and the host cast
		// both need it.
		if (activity.getActivity() == null) {
			return;
		}

		Tag tag = (Tag) params.result;
		if (tag == null) return;

		if ("1".equals(tag.value)) {
			ToastUtils.show(activity.getActivity(), R.string.order_status_removed);
			if (activity.handler != null) {
				activity.orders.remove(position);
				activity.adapter.notifyDataSetChanged();
				((MyOrderActivity1) activity.getActivity()).onOrderCountChanged(3);
				activity.showEmptyIfNone();
			}
		} else {
			ToastUtils.show(activity.getActivity(), R.string.order_cancel_failed);
		}
	}
}
