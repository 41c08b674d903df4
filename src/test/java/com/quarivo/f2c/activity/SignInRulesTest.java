/*
 * Drives the real sign-in screen, opened from the home activity's Mine tab, to check two things.
 * Empty or spaced credentials are refused on the phone, and a refusing server answer leaves nobody
 * signed in. Signing in with auto sign-in switched off keeps the user only until the next start.
 * Each test first serves the scripted server, then scripts the frontLoginCas answer. Small helpers
 * open the screen, fill both fields and tap the button, and read the latest toast's text.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The rules sign-in rests on: what it refuses, and auto sign-in turned off. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

	@Test
	public void emptySpacedOrWrongCredentialsSignNobodyIn() {
		// Every test here calls serve before scripting any answer, and the scripted answers are
		// what the app's requests then get.
		AppRun.serve();
		// Status 0 is the answer the app must treat as a refusal; it is scripted first even though
		// the first three attempts must never reach it.
		AppRun.answer("frontLoginCas", "{\"status\":0}");
		Activity login = openSignIn();
		type(login, "", "secret");
		assertEquals(login.getString(R.string.login_user_null), toast());
		type(login, "ann", "");
		assertEquals(login.getString(R.string.login_userpawssword_null), toast());
		type(login, "ann", "sec ret");
		assertEquals(login.getString(R.string.usernamehaspace), toast());
		// The three refusals above come from local checks: the request log holds no frontLoginCas
		// entry, so none of them went to the server.
		assertFalse(AppRun.requests().toString().contains("frontLoginCas"));

		type(login, "ann", "wrong");
		// The refusal toast follows the asynchronous answer, so the test first waits for the
		// request and then polls for the toast instead of reading it at once.
		AppRun.awaitRequest("frontLoginCas");
		final String refused = login.getString(R.string.activity_login_toast_login_failed);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return refused.equals(toast());
			}
		});
		assertFalse(login.isFinishing());
		// -1 is the value getUserId gives when no user is stored, as both tests here assert.
		assertEquals(-1, PreferenceStore.getUserId());
	}

	@Test
	public void withAutoSignInOffTheNextStartIsSignedOut() {
		AppRun.serve();
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		final Activity login = openSignIn();
		// A single tap flips the auto sign-in box; this test relies on the box starting ticked.
		AppRun.tap(login.findViewById(R.id.auto_login_checkbox));
		type(login, "ann", "secret");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// 8 is the answer's fid, not its uid 7, so getUserId holds the fid.
		assertEquals(8, PreferenceStore.getUserId());

		AppRun.newProcess();
		// The splash activity is built on the fresh process and followed to its next activity, so
		// its start-up work has run before the stored user is read.
		next(AppRun.show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(-1, PreferenceStore.getUserId());
	}

	private static Activity openSignIn() {
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		return next(home);
	}

	private static String toast() {
		// Reads the text view with id text inside the latest toast's view, so the messages compare
		// with the string resources.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	private static void type(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_user_name)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		// Both fields are set before the button is tapped, because the checks read the two fields
		// as they stand at the tap.
		AppRun.tap(login.findViewById(R.id.bt_login));
	}
}
