/*
 * Closes RegisterActivityShort when the selection view calls onClose. Selection and change events
 * do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class RegisterShortListener implements OnSelectListener {
	final RegisterActivityShort activity;

	RegisterShortListener(final RegisterActivityShort pActivity) {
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
