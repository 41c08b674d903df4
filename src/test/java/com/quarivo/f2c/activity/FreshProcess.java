package com.quarivo.f2c.activity;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.UserSession;

import java.lang.reflect.Field;

/**
 * Android starts the app in a new process, where its statics are empty; the tests of one JVM share
 * them. Before a test starts the app, this empties what the app's statics keep of an earlier run:
 * the stored-values files UserSession holds open, its session mark, the time of the last tap that
 * the double-tap guard compares with, and LoginManager's observers.
 */
final class FreshProcess {

	private FreshProcess() {
	}

	static void start() {
		clear("userPrefs");
		clear("settingsPrefs");
		DensityUtils.lastClickTime = 0;
		UserSession.resetSession();
		LoginManager.getInstance().deleteObservers();
	}

	private static void clear(String name) {
		try {
			Field field = UserSession.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
