/*
 * Limits DialogFactory.inputField to a weighted length of 80, with characters in the 0x4E00–0x9FBB
 * range weighing 2 and all others 1. Once that weight is passed, it deletes the tail of the edited
 * text.
 */
package com.quarivo.f2c.ui.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ByteLimitWatcher implements TextWatcher {

	@Override
	public void afterTextChanged(Editable editable) {
		// Cut the text once its weighted length exceeds 80.
		if (!TextUtils.isEmpty(DialogFactory.inputField.getText())) {
			String text = DialogFactory.inputField.getText().toString().trim();

			char[] chars = text.toCharArray();
			int entered = 0;
			int length = 0; // 1 for byte; 2 for chinese word;

			for (int i = 0; i < chars.length; i++) {
				// Increment entered count.
				entered++;

				if (chars[i] >= 0x4E00 && chars[i] <= 0x9FBB) {
					length += 2;
				} else {
					length++;
				}

				if (length > 80) {
					break;
				}
			}

			if (length > 80) {
				// Example: 79 ASCII characters followed by one ideograph weigh 81, so entered is
				// 80 and delete(79, ...) drops the ideograph.
				editable.delete(entered - 1, text.length());
			}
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
