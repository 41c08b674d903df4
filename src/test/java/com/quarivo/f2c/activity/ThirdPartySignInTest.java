/*
 * Runs the third-party sign-in buttons with both client packages installed in the shadow
 * PackageManager. The ids those sign-ins return come from system properties, which are set per
 * test and cleared afterwards. The first button's answer marks a user new to the app, so the test
 * must fill the registration screen and send the activation. The second button's answer carries a
 * token, which must travel on with frontLoginCas before the screen closes signed in. Each answer
 * is scripted just before the tap that needs it.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * With the QQ and Weibo clients on the phone: a QQ user new to the app goes on to activate the
 * account, a known Weibo user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

	@After
	public void forgetUsers() {
		// System properties outlive a single test in the JVM, so both ids are cleared to keep them
		// from reaching other tests.
		System.clearProperty("f2c.qq.openid");
		System.clearProperty("f2c.weibo.uid");
	}

	@Test
	public void newQqUserActivatesAndKnownWeiboUserSignsIn() {
		AppRun.serve();
		System.setProperty("f2c.qq.openid", "QQ-7F3A");
		System.setProperty("f2c.weibo.uid", "5512");
		// resultCode -9 is the answer that sends the app to the registration screen instead of
		// signing in.
		AppRun.answer("html/getthrreg.html", "{\"success\":true,\"resultCode\":\"-9\"}");
		Activity home = AppRun.home();
		// Both clients are registered as installed before the login screen opens, since the screen
		// is built after this point.
		install(home, "com.tencent.mobileqq");
		install(home, "com.sina.weibo");
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		final Activity login = next(home);

		AppRun.tap(login.findViewById(R.id.img_btn_login_qq));
		// The lookup request sends the first client's id with sysCode 10; the second client's
		// lookup below uses sysCode 11.
		assertTrue(AppRun.awaitRequest("html/getthrreg.html").contains("[thrId=QQ-7F3A] [sysCode=10]"));
		// settle lets the asynchronous answer start the next activity before next reads it.
		AppRun.settle(300);
		Activity activate = next(login);
		assertEquals(ThirdRegActicity.class, activate.getClass());
		((EditText) activate.findViewById(R.id.third_reg_user_phone)).setText("13800138000");
		((EditText) activate.findViewById(R.id.third_reg_user_pwd)).setText("secret1");
		((EditText) activate.findViewById(R.id.third_reg_user_code)).setText("123456");
		AppRun.tap(activate.findViewById(R.id.third_reg_next));
		// The registration request reuses the same third-party id that the lookup sent.
		assertTrue(AppRun.awaitRequest("html/thrreg.html").contains("[thrId=QQ-7F3A]"));

		// serve runs again before the second half, and both answers are scripted anew after it.
		AppRun.serve();
		AppRun.answer("html/getthrreg.html", "{\"success\":true,\"resultCode\":\"1\",\"map\":{\"value\":\"TK-9\"}}");
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Wei\",\"loginName\":\"WEIBO_5512\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-2\"}");
		AppRun.tap(login.findViewById(R.id.img_btn_login_weibo));
		assertTrue(AppRun.awaitRequest("html/getthrreg.html").contains("[thrId=5512] [sysCode=11]"));
		// TK-9 comes from map.value in the lookup answer and is sent as the token of the CAS
		// sign-in.
		assertTrue(AppRun.awaitRequest("frontLoginCas").contains("'token':'TK-9'"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// As with password sign-in, getUserId holds the answer's fid 8.
		assertEquals(8, PreferenceStore.getUserId());
	}

	private static void install(Activity activity, String client) {
		PackageInfo info = new PackageInfo();
		info.packageName = client;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = client;
		// The package and its application info both carry the client's name before being installed
		// in the shadow PackageManager, so package queries see the client as present.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}
}
