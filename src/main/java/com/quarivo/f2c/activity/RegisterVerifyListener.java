package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Closes RegisterMobileVerificationActivity when the selection view calls onClose. Selection and
 * change events do nothing.
 */
class RegisterVerifyListener implements OnSelectListener {
	final RegisterMobileVerificationActivity activity;

	RegisterVerifyListener(final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onChange(int position) {

	}
}
