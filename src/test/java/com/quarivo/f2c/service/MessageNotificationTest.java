/*
 * Drives the message service from end to end through the IM JNI layer and Robolectric's
 * notification shadow. The first test builds a signed-in home screen, reports the network as down
 * so the first message arrives while offline, and gives canned answers to the heartbeat calls
 * before it creates the service and sends the boot broadcast. awaitNotice then waits, calling
 * ImRun.deliver on every check, until a notice with the expected id and ticker is posted. The
 * second test follows a chat notice's saved intent back into the home screen, where deliver picks
 * between a new activity and onNewIntent according to the declared launch mode.
 */
package com.quarivo.f2c.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Base64;
import android.widget.RadioButton;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.ui.utils.ConfigKey;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

/**
 * The message service's notices: a signed-in user's phone goes off while a message comes; after the
 * boot the service signs in to the IM and posts the chat notice for it, its heartbeat's answers post
 * a series notice and a coupon notice, and a message that then comes posts the chat notice with its
 * sender. A chat notice taken from the home tab opens the running home on the Msg tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

	/**
	 * Builds a personal, ordinary message from a fixed sender to the signed-in user and hands it
	 * to ReceiveMessage as if the IM had delivered it. The content is JSON of type 1 holding the
	 * text, Base64-encoded with NO_WRAP so no line breaks enter it. The text is inserted into the
	 * JSON unescaped, so it must hold no quote or backslash.
	 */
	static void receive(String text) {
		IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
		msg.pSender = "hank";
		msg.pSenderName = "hank";
		msg.pReceiver = "gina";
		msg.eType = IMSDKJni.MessageType.MT_PERSONAL.value();
		msg.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		msg.eCategory = 1;
		msg.pContent = Base64.encodeToString(("{\"type\":1,\"text\":\"" + text + "\"}").getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
	}

	/** Waits, handing the service what the app starts it with, for a notice whose ticker is this. */
	static Notification awaitNotice(final int id, final String ticker) {
		// The shadow of the application's NotificationManager returns posted notices by id.
		final ShadowNotificationManager notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				ImRun.deliver();
				Notification notice = notices.getNotification(id);
				// The ticker is matched as well as the id because the chat id is reused: an
				// earlier notice still posted at that id does not end the wait.
				return notice != null && ticker.equals(String.valueOf(notice.tickerText));
			}
		});
		// Reads the notice again after the wait and returns whatever is posted at that id at that
		// moment.
		return notices.getNotification(id);
	}

	@Test
	public void afterABootTheServiceNotifiesWhatCameAndWhatComes() {
		AppRun.serve();
		Activity home = ImRun.home();
		// the user has turned the night's quiet hours off, so notices may come at any hour
		PreferenceStore.setAntiHarassment(false);
		ImRun.signIn(home, "gina", 801);

		// The message received while the network is reported in error is the one the boot-time
		// notice later counts, which is why the expected text is push_offline_messages formatted
		// with 1.
		IMSDKJni.getInstance().NotifyNetworkStatus(IMSDKJni.NetWorkStatusType.NST_ERROR.value());
		receive("are you there");
		// The series entry's id, 31, becomes its notice id and its topic becomes the ticker; the
		// coupon text becomes the ticker of notice 1012.
		AppRun.answer("getAndroidMsg", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"31\",\"content\":\"Spring\","
				+ "\"topic\":\"New series\",\"target\":3,\"wapUrl\":\"9\"}]}");
		AppRun.answer("getConponMsg", "{\"status\":{\"code\":0},\"returndata\":\"Coupon ends soon\"}");

		// The service is created only after the answers are in place, and it is stored on
		// ImRun.service.
		ImRun.service = Robolectric.setupService(MessageService.class);
		// The boot broadcast is the only trigger here for the IM sign-in and the heartbeat; the
		// test makes no direct login call.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		String offline = String.format(home.getString(R.string.push_offline_messages), 1);
		awaitNotice(ConfigKey.NOTIFY_CHAT, offline);
		awaitNotice(31, "New series");
		awaitNotice(1012, "Coupon ends soon");

		// a notice within two seconds of the last one is silent and shows no ticker
		AppRun.settle(2100);
		receive("still there?");
		// The ticker is the sender's name, a colon, then the text, with no space between them.
		assertEquals("hank:still there?", awaitNotice(ConfigKey.NOTIFY_CHAT, "hank:still there?").tickerText.toString());
	}

	/**
	 * Android hands an intent for the home screen to the running one (onNewIntent) when its launch mode
	 * keeps one home; in the standard mode the notice's CLEAR_TOP finishes it and creates another.
	 */
	static Activity deliver(Activity home, Intent intent) throws Exception {
		// LAUNCH_MULTIPLE is the standard mode. The mode is read from the package manager, so the
		// test follows whatever the manifest declares.
		if (home.getPackageManager().getActivityInfo(home.getComponentName(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
			home.finish();
			return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		}
		// Pause, new intent, then resume is the order in which Android hands an intent to an
		// activity that is already in front.
		Instrumentation android = new Instrumentation();
		android.callActivityOnPause(home);
		android.callActivityOnNewIntent(home, intent);
		android.callActivityOnResume(home);
		return home;
	}

	@Test
	public void aChatNoticeOpensTheMsgTab() throws Exception {
		AppRun.serve();
		Activity home = ImRun.home();
		PreferenceStore.setAntiHarassment(false);
		ImRun.signIn(home, "gina", 801);
		// The home tab is selected first, so a later switch to the Msg tab can only come from the
		// notice.
		AppRun.tap(home.findViewById(R.id.home_tab));
		receive("lunch?");
		Notification notice = awaitNotice(ConfigKey.NOTIFY_CHAT, "hank:lunch?");
		// The saved intent inside the notice's PendingIntent is the one that tapping the notice
		// would send.
		Activity shown = deliver(home, shadowOf(notice.contentIntent).getSavedIntent());
		AppRun.idle();
		// Both the checked Msg tab and the shown list are required; a checked tab alone would not
		// show that its page was displayed.
		assertTrue(((RadioButton) shown.findViewById(R.id.msg_tab)).isChecked());
		assertTrue(shown.findViewById(R.id.listview).isShown());
	}
}
