/*
 * Binds one row position to the adapter's callback, which is read at click time, so a null
 * callback drops the event.
 */
package com.quarivo.f2c.ui.utils;

import android.widget.CompoundButton;

/**
 * Reports the row position when the row becomes checked.
 */
class ChoiceCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ChoiceAdapter adapter;
	final int position;

	ChoiceCheckListener(final ChoiceAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecking is never reported.
		if (isChecked && adapter.callback != null) {
			adapter.callback.onItemSelected(position);
		}
	}
}
