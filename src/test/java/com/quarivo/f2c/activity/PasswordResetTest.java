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
 * password step, and the server's yes closes the whole flow.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

	@Test
	public void codeSentToThePhoneLetsTheUserSetANewPassword() {
		AppRun.serve();
		AppRun.answer("cas/findpwd.html", "{\"success\":true,\"resultCode\":\"1\","
				+ "\"map\":{\"value\":{\"id\":\"42\",\"mobile\":\"13800138000\",\"userName\":\"ann\"}}}");
		AppRun.answer("checkPhone", "{\"flag\":\"1\"}");
		AppRun.answer("sendValidateMessage", "{\"error\":\"0\"}");
		AppRun.answer("cas/findpwds.html", "{\"success\":true,\"resultCode\":\"1\"}");
		Activity home = AppRun.home();
		home.findViewById(R.id.mine_tab).performClick();
		AppRun.idle();
		home.findViewById(R.id.menu_alreadylogin).performClick();
		Activity login = next(home);
		login.findViewById(R.id.tv_forgot_psw).performClick();
		final Activity account = next(login);
		((EditText) account.findViewById(R.id.reset_account_id)).setText("ann");
		account.findViewById(R.id.reset_next_button).performClick();
		AppRun.awaitRequest("cas/findpwd.html");
		AppRun.settle(300);
		Activity code = next(account);
		assertEquals(ResetPasswordActivity1.class, code.getClass());

		code.findViewById(R.id.btn_resend).performClick();
		Matcher sms = Pattern.compile("'phoneNo':'13800138000','phoneMessage':'(\\d{6})'")
				.matcher(AppRun.awaitRequest("sendValidateMessage"));
		assertTrue(sms.find());
		((EditText) code.findViewById(R.id.et_smscode)).setText("1");
		code.findViewById(R.id.btn_confirm).performClick();
		assertTrue(code.findViewById(R.id.tv_reset_pwderror).isShown());
		((EditText) code.findViewById(R.id.et_smscode)).setText(sms.group(1));
		code.findViewById(R.id.btn_confirm).performClick();

		final Activity password = next(code);
		((EditText) password.findViewById(R.id.rpst2_password)).setText("newpass1");
		((EditText) password.findViewById(R.id.rpst2_confirm)).setText("newpass1");
		password.findViewById(R.id.rpst2_submit).performClick();
		assertTrue(AppRun.awaitRequest("cas/findpwds.html").contains("[id=42]"));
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
		home.findViewById(R.id.mine_tab).performClick();
		AppRun.idle();
		home.findViewById(R.id.menu_alreadylogin).performClick();
		Activity login = next(home);
		login.findViewById(R.id.tv_forgot_psw).performClick();
		Activity account = next(login);
		((EditText) account.findViewById(R.id.reset_account_id)).setText("ann");
		account.findViewById(R.id.reset_next_button).performClick();
		AppRun.awaitRequest("cas/findpwd.html");
		AppRun.settle(300);
		final Activity code = next(account);

		code.findViewById(R.id.btn_resend).performClick();
		AppRun.awaitRequest("checkPhone");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return code.findViewById(R.id.tv_rebd_view).isShown();
			}
		});
		AppRun.settle(300);
		assertFalse(AppRun.requests().toString().contains("sendValidateMessage"));
	}
}
