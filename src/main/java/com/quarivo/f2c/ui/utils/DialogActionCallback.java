/*
 * Receives positive or negative button clicks together with the dialog that produced them.
 */
package com.quarivo.f2c.ui.utils;

import android.app.Dialog;

public interface DialogActionCallback {
	void onPositiveClick(Dialog dialog);
	void onNegativeClick(Dialog dialog);
}
