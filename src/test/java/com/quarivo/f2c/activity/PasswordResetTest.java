/*
 * Walks the password-reset flow through its three screens (account, SMS code, new password) under
 * Robolectric, with server answers canned by AppRun.answer and requests checked as AppRun records
 * them. The code the app sends is read back out of the sendValidateMessage request with a regular
 * expression and typed in. The first test types a wrong code first to show the error text. The
 * signed-in path reaches the same code and password screens from the user's info screen. The last
 * test presets the daily send count through PreferenceStore and expects the phone check to run but
 * no code to be sent.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Forgot password from the sign-in screen: the account's phone gets a code, the code opens the new
 * password step, and the server's yes closes the whole flow. A signed-in user changes the password
 * from their own info the same way, for their account's user name.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

	@Test
	public void codeSentToThePhoneLetsTheUserSetANewPassword() {
		AppRun.serve();
		// The lookup answer supplies user id 42 and the mobile number. The 42 must reappear in the
		// final reset request, and the mobile in the code request.
		AppRun.answer("cas/findpwd.html", "{\"success\":true,\"resultCode\":\"1\","
				+ "\"map\":{\"value\":{\"id\":\"42\",\"mobile\":\"13800138000\",\"userName\":\"ann\"}}}");
		AppRun.answer("checkPhone", "{\"flag\":\"1\"}");
		AppRun.answer("sendValidateMessage", "{\"error\":\"0\"}");
		AppRun.answer("cas/findpwds.html", "{\"success\":true,\"resultCode\":\"1\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		// While signed out, this entry opens the sign-in screen.
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		Activity login = next(home);
		AppRun.tap(login.findViewById(R.id.tv_forgot_psw));
		final Activity account = next(login);
		((EditText) account.findViewById(R.id.reset_account_id)).setText("ann");
		AppRun.tap(account.findViewById(R.id.reset_next_button));
		AppRun.awaitRequest("cas/findpwd.html");
		// Waits after the lookup request so its answer can reach the screen and open the code step
		// before next() looks for it.
		AppRun.settle(300);
		Activity code = next(account);
		assertEquals(ResetPasswordActivity1.class, code.getClass());

		AppRun.tap(code.findViewById(R.id.btn_resend));
		// The request carries the generated six-digit code; the group captures it so the test can
		// type the same code.
		Matcher sms = Pattern.compile("'phoneNo':'13800138000','phoneMessage':'(\\d{6})'")
				.matcher(AppRun.awaitRequest("sendValidateMessage"));
		assertTrue(sms.find());
		((EditText) code.findViewById(R.id.et_smscode)).setText("1");
		AppRun.tap(code.findViewById(R.id.btn_confirm));
		// A wrong code shows the error text and keeps the code screen open.
		assertTrue(code.findViewById(R.id.tv_reset_pwderror).isShown());
		((EditText) code.findViewById(R.id.et_smscode)).setText(sms.group(1));
		AppRun.tap(code.findViewById(R.id.btn_confirm));

		final Activity password = next(code);
		((EditText) password.findViewById(R.id.rpst2_password)).setText("newpass1");
		((EditText) password.findViewById(R.id.rpst2_confirm)).setText("newpass1");
		AppRun.tap(password.findViewById(R.id.rpst2_submit));
		// The reset request renders the user id as [id=42].
		assertTrue(AppRun.awaitRequest("cas/findpwds.html").contains("[id=42]"));
		// The new-password screen finishing is the sign that the reset went through.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return password.isFinishing();
			}
		});
	}

	@Test
	public void signedInUserChangesThePasswordOfTheirAccount() {
		AppRun.serve();
		// The sign-in answer gives uid 7 and fid 42; the later lookups return the same id 42.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":42,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		AppRun.answer("getUserInfoById", "{\"data\":{\"id\":\"42\",\"nickname\":\"Ann\"}}");
		AppRun.answer("getuserInfoByNameOrMobile", "{\"data\":{\"id\":\"42\",\"mobile\":\"13800138000\",\"userName\":\"ann\"}}");
		AppRun.answer("checkPhone", "{\"flag\":\"1\"}");
		AppRun.answer("sendValidateMessage", "{\"error\":\"0\"}");
		AppRun.answer("cas/findpwds.html", "{\"success\":true,\"resultCode\":\"1\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		final Activity login = next(home);
		AppRun.signIn(login);
		// After signing in, the same entry opens the user's info screen instead of sign-in.
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		Activity info = next(home);
		AppRun.tap(info.findViewById(R.id.modifypwTv));
		Activity account = next(info);
		((EditText) account.findViewById(R.id.et_input)).setText("ann");
		AppRun.tap(account.findViewById(R.id.btn_confirm));
		AppRun.awaitRequest("getuserInfoByNameOrMobile");
		AppRun.settle(300);
		Activity code = next(account);
		AppRun.tap(code.findViewById(R.id.btn_resend));
		// Only the code is captured here; the phone is already checked in the first test.
		Matcher sms = Pattern.compile("'phoneMessage':'(\\d{6})'").matcher(AppRun.awaitRequest("sendValidateMessage"));
		assertTrue(sms.find());
		((EditText) code.findViewById(R.id.et_smscode)).setText(sms.group(1));
		AppRun.tap(code.findViewById(R.id.btn_confirm));
		final Activity password = next(code);
		((EditText) password.findViewById(R.id.rpst2_password)).setText("newpass1");
		((EditText) password.findViewById(R.id.rpst2_confirm)).setText("newpass1");
		AppRun.tap(password.findViewById(R.id.rpst2_submit));
		// For a signed-in change, the user name follows the id in the reset request.
		assertTrue(AppRun.awaitRequest("cas/findpwds.html").contains("[id=42] [userName=ann]"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return password.isFinishing();
			}
		});
	}

	@Test
	public void noFourthCodeOnTheSameDay() {
		AppRun.serve();
		AppRun.answer("cas/findpwd.html", "{\"success\":true,\"resultCode\":\"1\","
				+ "\"map\":{\"value\":{\"id\":\"42\",\"mobile\":\"13800138000\",\"userName\":\"ann\"}}}");
		AppRun.answer("checkPhone", "{\"flag\":\"1\"}");
		AppRun.answer("sendValidateMessage", "{\"error\":\"0\"}");
		Activity home = AppRun.home();
		// three codes went out today, counted as the app counts each one it sends
		PreferenceStore.setSendCodeCount(3);
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		Activity login = next(home);
		AppRun.tap(login.findViewById(R.id.tv_forgot_psw));
		Activity account = next(login);
		((EditText) account.findViewById(R.id.reset_account_id)).setText("ann");
		AppRun.tap(account.findViewById(R.id.reset_next_button));
		AppRun.awaitRequest("cas/findpwd.html");
		AppRun.settle(300);
		final Activity code = next(account);

		AppRun.tap(code.findViewById(R.id.btn_resend));
		// The phone check still goes out even when the daily limit is reached.
		AppRun.awaitRequest("checkPhone");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return code.findViewById(R.id.tv_rebd_view).isShown();
			}
		});
		// Waits once more so a late send would have been recorded before the request list is
		// checked.
		AppRun.settle(300);
		assertFalse(AppRun.requests().toString().contains("sendValidateMessage"));
	}
}
