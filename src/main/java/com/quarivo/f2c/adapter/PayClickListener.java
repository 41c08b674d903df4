/*
 * Handles a tap on an order row's status control while the stored position is still inside the
 * adapter's list. Status 1 hands the order's position and batch number to
 * OrderListAdapter.handleAction. Status 3 replaces any open reminder dialog on the adapter with a
 * tip dialog answered by ConfirmDialogListener. Other statuses do nothing.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.activity.MyAllOrdersActivity;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.DialogFactory;


class PayClickListener implements View.OnClickListener{
	
	final OrderListAdapter owner;
	final int position;
	final int orderType;
	final MyAllOrdersActivity activity;
	final int itemPosition;
	
	
	PayClickListener(OrderListAdapter parent, int pos, int type, MyAllOrdersActivity act,int position2){
		this.owner = parent;
		this.position = pos;
		this.orderType = type;
		this.activity = act;
		this.itemPosition = position2;
	}
	@Override
	public void onClick(View v) {
		if (position >=0 && position<owner.orders.size()) {
			
			switch(orderType){
			case 1:{
				owner.handleAction(position,((OrderInfo) owner.orders.get(position)).orderBatchNum);
				break;
			}
			case 3:{
				if(owner.remindDialog!=null){
					owner.remindDialog.dismiss();
				}
				owner.remindDialog = DialogFactory.showTipDialog(owner.context, new ConfirmDialogListener(this));
				owner.remindDialog.show();
				break;
			}
			default:
				break;
			}
		}
	}
}
