/*
 * Handles the reply to the refund records request. It stores the result on the activity, even when
 * it is null. If the reply has items, it passes the work to the refund handler; otherwise it hides
 * the list and shows a "no record" text.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

class RefundRequestListener implements RequestListener {
	final RefundActivity activity;

	RefundRequestListener(RefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		activity.refundData = (ItemGroup) params.result;
		// Assumes a non-null reply always carries subGroup.items.
		if (activity.refundData != null && activity.refundData.subGroup.items.size() > 0) {
			// The list is filled later, when the handler processes message 1, not inside this
			// callback.
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.timeView.setText(R.string.text_no_record);
			activity.timeView.setVisibility(View.VISIBLE);
		}
	}
}
