/*
 * Confirm/cancel callback for the dialog that renames a group session. On confirm with non-empty
 * text that differs from activity.sessionName, it sends modifyGroupName for friendUid, closes
 * activity.addMemberDialog and shows the loading dialog. Unchanged text just closes the dialog.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;

class ChatSettingAliasDialogListener implements ActionCallback {
	final ChatSettingActivity activity;

	ChatSettingAliasDialogListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		String input = DialogFactory.getInputText();
		// Empty input returns without dismissing anything.
		if (!TextUtils.isEmpty(input)) {
			if (activity.sessionName.equals(input)) {
				activity.addMemberDialog.dismiss();
			} else {
				ImManager.getInstance().modifyGroupName(input, activity.friendUid);
				activity.addMemberDialog.dismiss();
				// show() runs only when the dialog exists and is not already showing.
				if (activity.loadingDialog != null
						&& !activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
			}
		}
	}

	@Override
	public void onCancel() {
		activity.addMemberDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
