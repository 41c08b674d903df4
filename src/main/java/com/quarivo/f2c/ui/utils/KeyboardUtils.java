package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * a keyboard related utility class
 * 
 * 
 */
public class KeyboardUtils {
	/**
	 * show the soft keyboard and focuses on the edit box if not.
	 * 
	 * @param editText
	 *            the target edittext
	 */
	public final static void showKeyboard(EditText editText) {
		// Focus comes first, because showSoftInput acts only on the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * hide the input panel if there is a keyboard open
	 * 
	 * @param view
	 *            the view whose window holds the keyboard.
	 * @return true if the soft keyboard is closed successfully.
	 */
	public static boolean hideKeyboard(View view) {
		boolean success = false;
		if (view != null) {

			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// isActive reports whether the input method is active, not whether the keyboard is
			// visible.
			boolean isOpen = imm.isActive();
			if (isOpen) {
				success = imm.hideSoftInputFromWindow(
						view.getWindowToken(), 0);
			}
		}

		return success;
	}
}
