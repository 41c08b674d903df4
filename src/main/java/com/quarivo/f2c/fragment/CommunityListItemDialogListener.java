package com.quarivo.f2c.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.mould.types.Settings;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Handle the dialog item click events
 * */
class CommunityListItemDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final CommunityListItemLongClickListener thread;
	final Settings owner;

	CommunityListItemDialogListener(CommunityListItemLongClickListener thread,
			Settings own) {
		this.thread = thread;
		this.owner = own;
	}

	/**
	 * Dialog item click listener; asks for login first when needed
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A user id of zero or less, or a guest session, sends the user to login instead of acting
		// on the group.
		if (PreferenceStore.getUserId() <= 0 || PreferenceStore.isGuest()) {
			Intent intent = new Intent(thread.fragment.activity,
					LoginActivity.class);
			thread.fragment.startActivity(intent);
		} else {
			switch (which) {
			// Item 0 is the only handled entry; any other index closes nothing and does nothing.
			case 0:
				thread.fragment.unfollowCommunity(owner);
				// The dialog is cancelled only after the unlike request has been started.
				dialog.cancel();
				break;
			default:
				break;
			}
		}
	}
}
