/*
 * Finishes the AddDeliveryAddressActivity when the dialog's positive button is pressed; any other
 * button does nothing here.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final AddDeliveryAddressActivity activity;
	
	FinishOnClickListener(AddDeliveryAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			activity.finish();
			break;
		}
		}
	}
}
