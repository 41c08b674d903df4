/*
 * Handles two gender radio buttons. A male click checks the male button, sets
 * DialogFactory.maleSelected and calls onConfirm; a female click checks the female button, clears
 * the flag and calls onCancel.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;
import android.widget.RadioButton;

import com.quarivo.f2c.R;

final class GenderRadioListener implements View.OnClickListener {

	final ActionCallback callback;
	final RadioButton maleButton;
	final RadioButton femaleButton;

	GenderRadioListener(final ActionCallback callback,
			final RadioButton maleButton, final RadioButton femaleButton) {
		this.callback = callback;
		this.maleButton = maleButton;
		this.femaleButton = femaleButton;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_male:
			if (callback != null) {
				maleButton.setChecked(true);
				// The flag is set before the callback runs so the callback sees the new choice;
				// with a null callback nothing is checked or set.
				DialogFactory.maleSelected = true;
				callback.onConfirm();
			}
			break;
		case R.id.rb_female:
			if (callback != null) {
				femaleButton.setChecked(true);
				DialogFactory.maleSelected = false;
				callback.onCancel();
			}
			break;
		default:
			break;
		}

	}

}
