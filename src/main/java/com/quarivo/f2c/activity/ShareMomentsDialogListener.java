/*
 * Dialog listener for ShareMomentsActivity. A change to index 1 sends the content, forwarding it
 * to a message in share mode or posting a moment otherwise; closing shows the confirm dialog.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;

class ShareMomentsDialogListener implements OnSelectListener {

	final ShareMomentsActivity activity;

	ShareMomentsDialogListener(ShareMomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {

	}

	@Override
	public void onChange(int index) {
		if (index == 1) {
			if (activity.shareMode) {
				activity.forwardToMessage();
				activity.finish();
			} else {
				// The activity finishes only when sendMoment returns true; on false the user stays
				// on the screen.
				if (activity.sendMoment()) {
					activity.finish();
				}
			}
		}
		// Runs for every index, not only index 1.
		KeyboardUtils.hideKeyboard(activity.messageInput);
	}

	@Override
	public void onClose() {
		activity.showConfirmDialog(activity);
	}
}
