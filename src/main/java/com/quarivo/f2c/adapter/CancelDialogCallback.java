/*
 * Answers the cancel warning dialog. When built, it takes the order at the listener's position. On
 * confirm, it asks the activity to cancel that order's batch number for the listener's item
 * position and then dismisses the adapter's shared dialog; on cancel, it only dismisses.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.ActionCallback;

class CancelDialogCallback implements ActionCallback{
	final CancelClickListener owner;
	private final OrderInfo order;
	CancelDialogCallback(CancelClickListener parent){
		this.owner = parent;
		// The lookup happens before the dialog is shown, so a position that the list no longer has
		// fails here.
		this.order = (OrderInfo) parent.owner.orders.get(parent.position);
	}
	@Override
	public void onConfirm() {
		// Uses the order captured when the dialog callback was created.
		owner.activity.cancelOrder(String.valueOf(order.orderBatchNum),owner.itemPosition);
		owner.owner.cancelDialog.dismiss();
	}
	@Override
	public void onCancel() {
		owner.owner.cancelDialog.dismiss();
	}
	@Override
	public boolean isDismissible() {
		return false;
	}
}
