/*
 * Handles a tap on an order row's cancel control. The tap only counts when the stored position is
 * still inside the adapter's order list and the row's status is 1. In that case any cancel dialog
 * still open on the adapter is dismissed and replaced by a new warning dialog, which is answered
 * by CancelDialogCallback.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.activity.MyAllOrdersActivity;
import com.quarivo.f2c.ui.utils.DialogFactory;

class CancelClickListener implements View.OnClickListener {
	
	final OrderListAdapter owner;
	final int position;
	final int orderType;
	final MyAllOrdersActivity activity;
	final int itemPosition;
	
	
	CancelClickListener(OrderListAdapter parent, int pos, int type, MyAllOrdersActivity act,int position2){
		this.owner = parent;
		this.position = pos;
		this.orderType = type;
		this.activity = act;
		this.itemPosition = position2;
	}
	@Override
	public  void onClick(View v) {
		// The position was captured when the row was bound, so it can fall outside a list that has
		// since been swapped by setOrders.
		if (position >=0 && position<owner.orders.size()) {
			

			switch(orderType){
			case 1:{
				// Only one cancel dialog exists at a time per adapter, because the adapter's
				// cancelDialog field is shared by all rows.
				if(owner.cancelDialog!=null){
					owner.cancelDialog.dismiss();
				}
				owner.cancelDialog = DialogFactory.showWarningDialog(owner.context, new CancelDialogCallback(this));
				owner.cancelDialog.show();
				break;
			}
			default:
				break;
			}
		}
	}
}
