/*
 * Receives positive or negative button clicks from a dialog built by createDialog.
 */
package com.quarivo.f2c.ui.utils;

public interface DialogCallback {
	void onPositiveClick();
	void onNegativeClick();
}
