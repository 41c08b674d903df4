/*
 * Enables the button once the shared DialogFactory.inputField holds at least 2 characters after
 * trimming, and cuts the text back once it passes 10. It reads that shared field, not the Editable
 * it is given, but edits the Editable.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.quarivo.f2c.R;

final class ButtonEnableWatcher implements TextWatcher {

	final Button button;
	final Context context;

	ButtonEnableWatcher(final Button button, final Context context) {
		this.button = button;
		this.context = context;
	}

	@Override
	public void afterTextChanged(Editable editable) {

		String text = DialogFactory.inputField.getText().toString().trim();

		char[] chars = text.toCharArray();
		int entered = 0;
		int length = 0; // every character counts as 1

		// Both branches add 1, so length is the plain character count, and the loop stops at the
		// 11th character with entered equal to 11.
		for (int i = 0; i < chars.length; i++) {
			// Increment entered count.
			entered++;

			if (chars[i] >= 0x4E00 && chars[i] <= 0x9FBB) {
				length++;
			} else {
				length++;
			}

			if (length > 10) {
				break;
			}
		}
		if (length < 2) {
			button.setClickable(false);
			button.setTextColor(context.getResources().getColor(
					R.color.text_add_grey));
		} else {
			button.setClickable(true);
			button.setTextColor(context.getResources().getColor(R.color.diable));
		}

		if (length > 10) {
			// With 11 or more characters, entered is 11, so delete(10, ...) keeps the first 10.
			editable.delete(entered - 1, text.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
