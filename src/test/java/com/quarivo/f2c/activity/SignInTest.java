/*
 * Tests sign-in flows end to end on Robolectric, with server answers set per request key through
 * AppRun. The signIn helper drives both the first sign-in and the sign-in after re-login. The
 * second start is checked against what the first sign-in stored and against the requests recorded
 * across AppRun.newProcess. A later answer under the same key is registered once the first has
 * been used, so one test gives frontLoginCas a refusal and then a success.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Sign-in from the Mine tab, still signed in at the next start; a sign-in elsewhere sends the user
 * through re-login back home, signed in again; an account not yet activated is activated by phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void signInLastsAcrossStartsAndReloginSignsInAgain() {
		AppRun.serve();
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		// The helper first asserts that the Mine tab's user row opened LoginActivity.
		signIn(next(home));

		// the next start keeps the user signed in, past its automatic sign-in once the server has
		// dropped the session and the user's info that follows it: the Mine tab's user row opens
		// the user's info
		AppRun.answer("isValidateClient", "{\"returndata\":false,\"status\":{\"code\":0}}");
		AppRun.answer("getUserInfoById", "{\"data\":{\"id\":\"8\",\"nickname\":\"Ann\"}}");
		AppRun.newProcess();
		home = next(AppRun.show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Splitting on the key gives more than two pieces only when frontLoginCas appears
				// at least twice: once for the first sign-in, once for the automatic one. Two
				// occurrences give three pieces.
				return AppRun.requests().toString().split("key=frontLoginCas").length > 2;
			}
		});
		AppRun.awaitRequest("getUserInfoById");
		// Settles so the fetched nickname reaches the Mine tab before the tab is checked.
		AppRun.settle(500);
		AppRun.tap(home.findViewById(R.id.mine_tab));
		assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("Ann"));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		assertEquals(UserInfoActivity.class, next(home).getClass());

		// signed in elsewhere: the server's answer makes the app broadcast RELOGIN
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The shadow activity manager reports one task with HomeActivity on top, so any
		// running-task lookup during the RELOGIN handling sees home in front.
		task.topActivity = new ComponentName(home, HomeActivity.class);
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		home.sendBroadcast(new Intent("RELOGIN"));
		Activity relogin = next(home);
		assertEquals(ReloginActivity.class, relogin.getClass());
		AppRun.tap(relogin.findViewById(R.id.relogin_log_in_button));
		Activity again = next(relogin);
		// The sign-in screen opened from re-login carries the Relogin flag, and after signing in
		// it returns to HomeActivity with "relogin1" in its onNewIntent extra.
		assertTrue(again.getIntent().getBooleanExtra("Relogin", false));
		signIn(again);
		Activity back = next(again);
		assertEquals(HomeActivity.class, back.getClass());
		assertEquals("relogin1", back.getIntent().getStringExtra("onNewIntent"));
	}

	@Test
	public void unactivatedAccountIsActivatedByPhoneAndSignedIn() {
		AppRun.serve();
		// Status -1 with an ssoid makes the sign-in screen show the dialog awaited below, whose
		// first button leads to activation.
		AppRun.answer("frontLoginCas", "{\"status\":-1,\"ssoid\":\"SSO-5\"}");
		AppRun.answer("cas/regactive.html", "{\"success\":true,\"resultCode\":\"1\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		final Activity login = next(home);
		((EditText) login.findViewById(R.id.et_user_name)).setText("ann");
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		AppRun.tap(login.findViewById(R.id.bt_login));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// The dialog is accepted only once it is showing and has button_first, since a
				// different dialog may be the latest one first.
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.button_first) != null;
			}
		});
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_first));
		final Activity activate = next(login);
		assertEquals(RegisterMobileVerificationActivityCas.class, activate.getClass());

		// Registered after the refused sign-in, so the sign-in that follows activation gets this
		// successful answer.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"userLevel\":\"3\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		((EditText) activate.findViewById(R.id.register_verify_mobile_input)).setText("13800138000");
		((EditText) activate.findViewById(R.id.register_verify_code_input)).setText("5678");
		AppRun.tap(activate.findViewById(R.id.register_verify_button));
		// The ssoid "SSO-5" from the refused sign-in is carried into the activation request.
		assertTrue(AppRun.awaitRequest("cas/regactive.html").contains("[id=SSO-5]"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return activate.isFinishing();
			}
		});
		// The uid 7 becomes the CMS user id, and userLevel "3" is stored under the USERLEVEL key.
		assertEquals(7, PreferenceStore.getCmsUserId());
		assertEquals("3", PreferenceStore.getUserPrefs().getString("USERLEVEL", null));
		assertEquals(HomeActivity.class, next(activate).getClass());
	}

	private static void signIn(final Activity login) {
		assertEquals(LoginActivity.class, login.getClass());
		AppRun.signIn(login);
	}
}
