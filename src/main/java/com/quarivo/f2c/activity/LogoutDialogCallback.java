/*
 * Handles the logout confirm dialog, dismissing it first on either button. Confirm opens the login
 * screen, clears local data and the stored client ticket, and requests a session logout. It then
 * logs out of the messaging manager and finishes the activity. Cancel only closes the dialog.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.UserSessionManager;

class LogoutDialogCallback implements ActionCallback {
	final UserInfoActivity activity;
	
	LogoutDialogCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.logoutDialog.dismiss();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.clearLocalData();
		PreferenceStore.setClientTgt("");
		UserSessionManager.getInstance().requestLogout(true);
		F2CApplication.connected = true;
		ImManager.getInstance().logout(activity);
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.logoutDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
