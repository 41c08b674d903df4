package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.ActionCallback;

/**
 * Dialog callbacks that cancel the chosen order or close the dialog.
 */
class CancelDialogCallback implements ActionCallback{
	final CancelClickListener owner;
	CancelDialogCallback(CancelClickListener parent){
		this.owner = parent;
	}
	@Override
	public void onConfirm() {
		// Reads the order at click time, so a changed list can cancel a different order.
		owner.activity.cancelOrder(String.valueOf(((OrderInfo) owner.owner.orders.get(owner.position)).orderBatchNum),owner.itemPosition);
		owner.owner.cancelDialog.dismiss();
	}
	@Override
	public void onCancel() {
		owner.owner.cancelDialog.dismiss();
	}
	@Override
	public boolean isDismissible() {
		// Returning false marks the dialog as not dismissible.
		return false;
	}
}
