/*
 * Each test starts from a new process with a stored user, quiet hours off and a service created by
 * Robolectric; signedInEarlier sets all of this up and fills the notices field. signInToIm starts
 * the service's login and waits until the IM JNI reports the stored user id, so tests that need a
 * live IM session call it first. The tests then inject IM callbacks or canned server answers and,
 * after a settling pause, check the posted notices, a stored preference flag or the services that
 * were started.
 */
package com.quarivo.f2c.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

/**
 * The rules the service's notices and its IM sign-in rest on, for a user signed in earlier whose
 * service Android starts: what a session set quiet, a refused heartbeat answer, a sign-in elsewhere
 * while no screen is up and a still valid client each lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceRulesTest {

	/**
	 * The shadow of the notification manager; it is set again before every test.
	 */
	ShadowNotificationManager notices;

	@Before
	public void signedInEarlier() {
		AppRun.serve();
		// The new process comes before the user is stored, so the service meets a user stored
		// earlier rather than one who signed in during this run.
		AppRun.newProcess();
		ImRun.storeUser("ivy", 901);
		// Quiet hours are turned off so the time of day the test runs at cannot hold back a
		// notice.
		PreferenceStore.setAntiHarassment(false);
		notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// The service is created last, after the user and the preference are in place.
		ImRun.service = Robolectric.setupService(MessageService.class);
	}

	/**
	 * Same as the notification test's helper, except the sender is chosen by the caller and the
	 * receiver is the stored user.
	 */
	static void receive(String from, String text) {
		IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
		msg.pSender = from;
		msg.pSenderName = from;
		msg.pReceiver = "ivy";
		msg.eType = IMSDKJni.MessageType.MT_PERSONAL.value();
		msg.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		msg.eCategory = 1;
		msg.pContent = Base64.encodeToString(("{\"type\":1,\"text\":\"" + text + "\"}").getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
	}

	void signInToIm() {
		MessageService.startLogin(RuntimeEnvironment.getApplication());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				ImRun.deliver();
				// The user id is checked on every poll, with ImRun.deliver called first each time,
				// until it equals the stored user.
				return "ivy".equals(IMSDKJni.getInstance().GetUserId());
			}
		});
		// A short pause lets whatever the sign-in starts run before the test continues.
		AppRun.settle(200);
	}

	@Test
	public void aSessionSetQuietPostsNoNoticeWhileOneThatRemindsDoes() {
		signInToIm();
		receive("jack", "first");
		// Waiting for the first message's notice confirms that notices post for this session
		// before it is made quiet.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return notices.getNotification(ConfigKey.NOTIFY_CHAT) != null;
			}
		});
		// setSessionRemind is expected to return 0 here before the quiet part of the test goes on.
		assertEquals(0, ImManager.getInstance().setSessionRemind("jack", false));
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// All notices were cancelled just before, so any notice at the chat id from here on could
		// only come from this message.
		receive("jack", "quiet now");
		AppRun.settle(500);
		assertNull(notices.getNotification(ConfigKey.NOTIFY_CHAT));
	}

	@Test
	public void heartbeatAnswersThatAreNoSuccessPostNothing() {
		// Both answers carry status code 1 instead of 0, with otherwise usable data, including a
		// series entry with id 32.
		AppRun.answer("getAndroidMsg", "{\"status\":{\"code\":1},\"returndata\":[{\"id\":\"32\",\"topic\":\"x\",\"target\":3}]}");
		AppRun.answer("getConponMsg", "{\"status\":{\"code\":1},\"returndata\":\"Coupon\"}");
		signInToIm();
		// Waiting for both requests puts the null checks after the answers have been handled
		// rather than before.
		AppRun.awaitRequest("getAndroidMsg");
		AppRun.awaitRequest("getConponMsg");
		AppRun.settle(500);
		assertNull(notices.getNotification(32));
		assertNull(notices.getNotification(1012));
	}

	@Test
	public void signedInElsewhereWithNoScreenUpIsKeptForLaterAndLeavesTheIm() {
		signInToIm();
		IMSDKJni.RspParams elsewhere = new IMSDKJni.RspParams();
		elsewhere.eRspType = IMSDKJni.RspType.ST_LOGIN_ELSEWHERE.value();
		// OnNotify is called straight on the service with a login-elsewhere response, as the IM
		// would send it.
		ImRun.service.OnNotify(elsewhere);
		AppRun.settle(200);
		// The flag is read from the preference file and key named in the code, with false as the
		// default, so a flag that was never written fails the check.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("isbehandLogout", Context.MODE_PRIVATE)
				.getBoolean("isIMBehandLogout", false));
		// A null user id shows that the IM session was left.
		assertNull(IMSDKJni.getInstance().GetUserId());
	}

	@Test
	public void aClientTheServerStillKnowsIsNotSignedInAgain() {
		// returndata is true while the status code is -1036, not 0.
		AppRun.answer("isValidateClient", "{\"returndata\":true,\"status\":{\"code\":-1036}}");
		MessageService.pollTask(RuntimeEnvironment.getApplication());
		ImRun.deliver();
		AppRun.awaitRequest("isValidateClient");
		AppRun.settle(500);
		// Only a started service that carries an action fails this check; no start at all, or a
		// start with no action, passes.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNull(started == null ? null : started.getAction());
		// so is one the server answers with the plain success
		AppRun.answer("isValidateClient", "{\"returndata\":true,\"status\":{\"code\":0}}");
		MessageService.pollTask(RuntimeEnvironment.getApplication());
		ImRun.deliver();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The request log is split on the method's key: two requests give three pieces, so
				// more than two pieces means the second poll has made its call.
				return AppRun.requests().toString().split("key=isValidateClient ").length > 2;
			}
		});
		AppRun.settle(500);
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNull(started == null ? null : started.getAction());
	}
}
