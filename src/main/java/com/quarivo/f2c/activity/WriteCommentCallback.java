/*
 * Handles the comment screen's title bar: position 1 sends the comment, and close leaves, both
 * hiding the keyboard on the content input.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;

class WriteCommentCallback implements OnSelectListener {
	final WriteCommentActivity activity;

	WriteCommentCallback(WriteCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
		if (position == 1) {
			// sendComment runs before the keyboard is hidden, so the input still has focus while
			// the comment is sent.
			activity.sendComment();
			KeyboardUtils.hideKeyboard(activity.contentInput);
		}
	}

	@Override
	public void onClose() {
		activity.finish();
		KeyboardUtils.hideKeyboard(activity.contentInput);
	}

	@Override
	public void onSelect(int position) {
	}
}
