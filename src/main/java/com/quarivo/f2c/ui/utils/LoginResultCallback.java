/*
 * Handles the session-check reply that UserSessionManager.autoLogin requests. It logs in again
 * with the saved name and password only when all of these hold: the device is online, neither flag
 * in the isbehandLogout preferences is set, a clientTgt is stored, and the returned flag says the
 * session is invalid. When the device is offline it starts MessageService polling instead.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Flag;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.service.MessageService;

/**
 * 
 * LoginResultCallback is the class of login result callback.
 * 
 *
 */
class LoginResultCallback implements RequestListener {
	final UserSessionManager manager;
	final NameAndPassword password;

	LoginResultCallback(UserSessionManager manager, NameAndPassword password) {
		this.manager = manager;
		this.password = password;
	}

	@Override
	public void onRequest(RequestParams params) {
		// Replies with any other tag are ignored.
		if (params.tag == RequestType.SESSION_CHECK) {
			Flag flag = (Flag) params.result;
			SharedPreferences preferences = manager.context
					.getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE);
			boolean isBehandLogout = preferences.getBoolean(
					"isbehandLogout", false);
			boolean isIMBehandLogout = preferences.getBoolean(
					"isIMBehandLogout", false);
			ConnectivityManager cm = (ConnectivityManager) manager.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			String clientTgt = PreferenceStore.getClientTgt();

			// The empty branch means nothing is retried while offline; the offline case is handled
			// by the separate check below.
			if (info == null || !info.isConnected()) {
			} else { // 有网络，假如
				if (!isIMBehandLogout && !isBehandLogout) {
					// Both logout flags must be false and clientTgt must be non-empty. A null flag
					// or a valid one skips the relogin.
					if (!TextUtils.isEmpty(clientTgt)) {
						// 有网络
						if (flag != null && !flag.valid) { // session 失效
							LoginManager.getInstance().login(
									manager.context, password.getUserName(),
									password.getPassword(), "");
						}
					}
				}
			}
			if (info == null || !info.isConnected()) {
				// 处理网络断开后的情况
				MessageService.pollTask(manager.context);
			}
		}
	}
}
