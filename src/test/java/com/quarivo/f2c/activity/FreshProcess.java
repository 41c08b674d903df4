package com.quarivo.f2c.activity;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.UserSession;

import java.lang.reflect.Field;

/**
 * Android starts the app in a new process, where its statics are empty; the tests of one JVM share
 * them. Before a test starts the app, this empties what the app's statics keep of an earlier run:
 * the stored-values files UserSession holds open, its session mark and LoginManager's observers.
 */
final class FreshProcess {

	private FreshProcess() {
	}

	static void start() {
		try {
			for (String name : new String[] { "userPrefs", "settingsPrefs" }) {
				Field field = UserSession.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		UserSession.resetSession();
		LoginManager.getInstance().deleteObservers();
	}
}
