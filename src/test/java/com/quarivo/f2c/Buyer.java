/*
 * Prepares the signed-in state the shop tests need. signIn starts a new process, then writes one
 * id under both user keys. mountStorage makes external storage look mounted and writable to the
 * app.
 */
package com.quarivo.f2c;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The signed-in buyer the cart, order and address tests start from. */
public final class Buyer {

	private Buyer() {
	}

	/** Stores the user as LoginCallback does after a sign-in answer for this user id, in this run's process. */
	public static void signIn(int userId) {
		AppRun.newProcess();
		// For signIn(7), USER_ID and CMS_USER_ID both become 7. commit writes synchronously, so
		// screens started next can read them.
		PreferenceStore.getUserPrefs().edit().putInt("USER_ID", userId).putInt("CMS_USER_ID", userId).commit();
	}

	/**
	 * As a device does for an app that declares WRITE_EXTERNAL_STORAGE: external storage is mounted and the
	 * permission granted, so FileUtils keeps the files it copies from the assets apart from the image cache.
	 */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
}
