/*
 * Drives the app on Robolectric against canned server answers. Each test starts AppRun.serve and
 * registers answers by request key, then taps views and types into fields. It waits for each
 * outgoing request with awaitRequest and checks that request's serialized text. Results are read
 * from toasts, from whether a screen is finishing, and from PreferenceStore once the flow is done.
 * The three phone-check tests share phoneCheck, which replaces the process and builds
 * RegisterMobileVerificationActivity straight from an intent.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration by phone from the sign-in screen: a code is sent to the phone, the account is made
 * and signed in, and stays signed in at the next start. The phone check after registering by name
 * takes failed answers, refuses a mistyped code, and keeps the profile of the sign-in that follows
 * it under its keys.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Test
	public void registeredUserIsSignedInAndStaysSo() {
		AppRun.serve();
		// Answers are registered before the home screen opens, so requests sent while screens
		// start already have their answer.
		AppRun.answer("checkDeviceLogin", "{\"flag\":\"1\"}");
		AppRun.answer("getVerifyCode", "{\"Data\":1}");
		AppRun.answer("register", "{\"result\":1}");
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":9,\"fid\":10,\"vip_type\":\"0\","
				+ "\"nickname\":\"Bo\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-3\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		Activity login = next(home);
		// On the sign-in screen the title bar's confirm button leads to registration, which the
		// next assertion checks is the short registration screen.
		AppRun.tap(login.findViewById(R.id.tbar_confirm));
		final Activity register = next(login);
		assertEquals(RegisterActivityShort.class, register.getClass());

		((EditText) register.findViewById(R.id.reg_input_phone)).setText("13800138000");
		AppRun.tap(register.findViewById(R.id.reg_get_vcode));
		// The request is checked in its serialized form with single quotes, so the typed number
		// must reach the getVerifyCode request unchanged.
		assertTrue(AppRun.awaitRequest("getVerifyCode").contains("'phoneNumber':'13800138000'"));
		((EditText) register.findViewById(R.id.reg_input_vcode)).setText("4321");
		((EditText) register.findViewById(R.id.reg_input_nickname)).setText("Bo");
		((EditText) register.findViewById(R.id.reg_short_input_password)).setText("secret1");
		AppRun.tap(register.findViewById(R.id.reg_short_cb_agree));
		AppRun.tap(register.findViewById(R.id.reg_short_btn_register));
		// The code typed by hand, 4321, goes into the register request.
		assertTrue(AppRun.awaitRequest("register").contains("'verifyCode':'4321'"));
		// The sign-in that follows registration uses the phone number as the username and the
		// typed password.
		assertTrue(AppRun.awaitRequest("frontLoginCas").contains("'username':'13800138000','pwd':'secret1'"));
		// Waits for the registration screen to finish before the process is replaced, so the
		// stored sign-in is complete.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return register.isFinishing();
			}
		});

		AppRun.newProcess();
		next(AppRun.show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		// The stored user id is 10, the "fid" of the frontLoginCas answer, not its "uid" 9.
		assertEquals(10, PreferenceStore.getUserId());
	}

	@Test
	public void phoneCheckAfterRegisteringByNameTakesFailedAnswers() {
		AppRun.serve();
		// Unlike the profile test, this test registers no answer for userMobileCheck, and the
		// toast it waits for carries the network error text.
		final Activity check = phoneCheck();
		// The screen's startup request is awaited and the app settled before any typing, so input
		// is not raced by that request.
		AppRun.awaitRequest("getCurrentTime");
		AppRun.settle(300);

		((EditText) check.findViewById(R.id.register_verify_mobile_input)).setText("13800138000");
		AppRun.tap(check.findViewById(R.id.register_verify_code_send_button));
		AppRun.awaitRequest("userMobileCheck");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The null check comes first because no toast may have appeared yet; await keeps
				// re-running the condition until the toast's text view shows network_error.
				return ShadowToast.getLatestToast() != null && check.getString(R.string.network_error).equals(
						((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
			}
		});
		// After the failed answer the progress dialog must be closed and the screen left open.
		assertFalse(((RegisterMobileVerificationActivity) check).progressDialog.isShowing());
		assertFalse(check.isFinishing());
	}

	@Test
	public void mistypedCodeInThePhoneCheckIsRefused() {
		AppRun.serve();
		Activity check = phoneCheck();
		((EditText) check.findViewById(R.id.register_verify_mobile_input)).setText("13800138000");
		((EditText) check.findViewById(R.id.register_verify_code_input)).setText("12a");
		// "12a" holds a letter, and the toast is read right after the tap with no wait, so the
		// refusal shows without a server round trip.
		AppRun.tap(check.findViewById(R.id.register_verify_button));
		assertEquals(check.getString(R.string.hint_verification_code_error),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		assertFalse(check.isFinishing());
	}

	@Test
	public void profileOfTheSignInAfterThePhoneCheckIsKeptUnderItsKeys() {
		AppRun.serve();
		// With these answers the check goes on to sign in, as the frontLoginCas request awaited
		// below shows.
		AppRun.answer("userMobileCheck", "{\"data\":-1}");
		AppRun.answer("userActivation", "{\"data\":1}");
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":9,\"fid\":10,\"vip_type\":\"0\",\"nickname\":\"Bo\","
				+ "\"faceUrlKey\":\"bo.png\",\"userLevel\":\"2\",\"userScore\":\"30\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-3\"}");
		final Activity check = phoneCheck();
		AppRun.awaitRequest("getCurrentTime");
		AppRun.settle(300);

		((EditText) check.findViewById(R.id.register_verify_mobile_input)).setText("13800138000");
		AppRun.tap(check.findViewById(R.id.register_verify_code_send_button));
		// the code goes out; its request gets no answer here, as the countdown that a "sent" answer
		// starts needs views this screen's layout lacks
		Matcher sms = Pattern.compile("'phoneMessage':'(\\d{6})'").matcher(AppRun.awaitRequest("sendValidateMessage"));
		assertTrue(sms.find());
		AppRun.settle(300);
		((EditText) check.findViewById(R.id.register_verify_code_input)).setText(sms.group(1));
		AppRun.tap(check.findViewById(R.id.register_verify_button));
		AppRun.awaitRequest("frontLoginCas");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return check.isFinishing();
			}
		});
		// Each profile value comes from its key in the frontLoginCas answer: faceUrlKey "bo.png",
		// nickname "Bo", userLevel "2" and userScore "30".
		assertEquals("bo.png", PreferenceStore.getHeadImageUrl());
		assertEquals("Bo", PreferenceStore.getNickname());
		assertEquals("2", PreferenceStore.getUserLevel());
		assertEquals("30", PreferenceStore.getUserScore());
		// The CMS user id is the answer's "uid" 9, whereas the first test's getUserId reads the
		// "fid".
		assertEquals(9, PreferenceStore.getCmsUserId());
	}

	/** Opens the phone check in a new process as RegisterHandler does; nothing in the running program starts RegisterActivity. */
	private static Activity phoneCheck() {
		AppRun.newProcess();
		// The extras carry user id 5 and the name and password the check passes on.
		Intent intent = new Intent().putExtra("USERID", 5).putExtra("USERNAME_RE", "bo").putExtra("USERPASSWORD_RE", "secret1");
		return AppRun.show(Robolectric.buildActivity(RegisterMobileVerificationActivity.class, intent).setup().get());
	}
}
