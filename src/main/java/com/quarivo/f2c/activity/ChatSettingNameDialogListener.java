/*
 * Confirm/cancel callback for the dialog that edits the user's own name in a group. Non-empty text
 * that differs from activity.myCardName goes to modifyGroupMemberName, then activity.remarkDialog
 * closes and the loading dialog shows. Unchanged text only closes the dialog.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;

class ChatSettingNameDialogListener implements ActionCallback {
	final ChatSettingActivity activity;

	ChatSettingNameDialogListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		String input = DialogFactory.getInputText();
		// Empty input returns and leaves the dialog open.
		if (!TextUtils.isEmpty(input)) {
			if (activity.myCardName.equals(input)) {
				activity.remarkDialog.dismiss();
			} else {
				// Argument order here is uid then name, the reverse of modifyGroupName in
				// ChatSettingAliasDialogListener.
				ImManager.getInstance().modifyGroupMemberName(
						activity.friendUid, input);
				activity.remarkDialog.dismiss();
				if (activity.loadingDialog != null
						&& !activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
			}
		}
	}

	@Override
	public void onCancel() {
		activity.remarkDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
