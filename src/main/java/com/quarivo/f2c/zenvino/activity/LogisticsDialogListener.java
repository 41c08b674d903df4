/*
 * Handles the BuyerOrderAddLogisticsInfo dialog: closing finishes the screen, and selection 1
 * submits the trimmed tracking number and company for the order.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.view.OnSelectListener;

class LogisticsDialogListener implements OnSelectListener {
	final BuyerOrderAddLogisticsInfo activity;
	
	LogisticsDialogListener(BuyerOrderAddLogisticsInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
	    activity.finish();
	}
	
	@Override
	public void onSelect(int itemId) {
	}
	
	@Override
	public void onChange(int select) {
	    if (select == 1) {
	        if (activity.validateInput()) {
	            // The loading dialog is shown only after validateInput passes, so an invalid form
	            // sends no request.
	            activity.loadingDialog.show();
	            ApiRequests.submitForm(activity, activity.orderId, activity.trackingNumberEdit.getText().toString().trim(), activity.trackingCompanyEdit.getText().toString().trim(), activity.callback);
	        }
	    }
	}
}
