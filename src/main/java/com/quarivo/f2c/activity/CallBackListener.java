/*
 * Subclasses supply only onPositiveButtonClicked and onNegativeButtonClicked. Every confirm or
 * positive callback from either interface forwards to the first, and every cancel or negative
 * callback to the second. The argument is always null, so handlers can't use params from here.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DialogCallback;

/**
 * Dialog listener of the chat settings screen: both dialog factories' callbacks end in one
 * positive and one negative handler. The dialog stays open on outside touches.
 */
abstract class CallBackListener implements ActionCallback, DialogCallback {

	public abstract void onPositiveButtonClicked(Object params);

	public abstract void onNegativeButtonClicked(Object params);

	@Override
	public void onConfirm() {
		// onConfirm and onPositiveClick reach the same handler, so a subclass cannot tell which
		// dialog kind fired.
		onPositiveButtonClicked(null);
	}

	@Override
	public void onCancel() {
		onNegativeButtonClicked(null);
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	public void onPositiveClick() {
		onPositiveButtonClicked(null);
	}

	@Override
	public void onNegativeClick() {
		onNegativeButtonClicked(null);
	}
}
