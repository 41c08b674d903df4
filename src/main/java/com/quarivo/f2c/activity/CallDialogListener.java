/*
 * Dialog callback that dismisses on cancel and, on confirm, calls the customer service number held
 * in the string resources.
 */
package com.quarivo.f2c.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogActionCallback;

class CallDialogListener implements DialogActionCallback {
	final HelpCenterActivity activity;
	
	CallDialogListener(HelpCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNegativeClick(Dialog source) {
		source.dismiss();
	}

	@Override
	public void onPositiveClick(Dialog source) {
		// Spaces are stripped so the tel: URI carries none. ACTION_CALL places the call directly
		// and needs the call-phone permission.
		String phoneNumber = activity
				.getString(R.string.text_customer_service_number).replace(
						" ", "");
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		activity.startActivity(callIntent);
		source.dismiss();
	}
}
