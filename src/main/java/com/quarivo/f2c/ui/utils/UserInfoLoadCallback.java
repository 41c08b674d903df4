/*
 * Stores a non-null version-check result from loadUserInfo in the manager and posts MSG_USER_INFO
 * so SessionHandler acts on it; null results are dropped.
 */
package com.quarivo.f2c.ui.utils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.parser.CoResult;

/**
 * 
 * UserInfoLoadCallback stores the version check result and notifies the
 * session handler.
 *
 */
class UserInfoLoadCallback implements RequestListener {
	final UserSessionManager manager;

	UserInfoLoadCallback(UserSessionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			// This is set before posting, so the handler reads this result.
			manager.userData = (CoResult) params.result;
			manager.handler.sendEmptyMessage(manager.MSG_USER_INFO);
		}
	}
}
