/*
 * Drives the message service and the IM sign-in for the chat tests. home creates the service and
 * registers its binder, so every bindService for MessageService reaches that one instance; it then
 * walks from the splash to the home screen. signIn or signInOn then sign a user in, and they poll
 * deliver until the IM library reports that user. The static service field is shared by deliver
 * and the binder, so home must run before either. find, menu, tapRow and openSession are view
 * helpers for the screens these reach.
 */
package com.quarivo.f2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.activity.SplashActivity;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.imsdkjni.IMSDKJni;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The app with its message service as Android runs it: one service that the screens bind and that the
 * app starts, and a user signed in through the sign-in screen.
 */
public final class ImRun {

	private ImRun() {
	}

	/** The message service the screens are bound to and the app starts. */
	public static MessageService service;

	/** A user signed in earlier, stored as the sign-in code stores one (login/LoginCallback). */
	public static void storeUser(String name, int uid) {
		// For uid 501 this stores USER_ID 502 and CMS_USER_ID 501, the same +1 offset that
		// signInOn's reply uses for fid.
		PreferenceStore.getUserPrefs().edit().putString("CLIENTTGT", "tgt-" + name).putInt("USER_ID", uid + 1)
				.putInt("CMS_USER_ID", uid).putString("NICKNAME", name).commit();
		PreferenceStore.getSettingsPrefs().edit().putBoolean("AUTOMATICLOGON", true).commit();
		NameAndPassword credentials = new NameAndPassword();
		credentials.setUserName(name);
		credentials.setPassword("secret");
		CredentialStore.getInstance().save(credentials);
		PreferenceStore.markSessionValid();
	}

	/** From SplashActivity, past the guide, to the home screen, with the service bound. */
	public static Activity home() {
		AppRun.newProcess();
		Application app = RuntimeEnvironment.getApplication();
		// setupService creates the service and runs onCreate. The binder from onBind(null) goes to
		// the shadow application, so screens binding the service all get this instance.
		service = Robolectric.setupService(MessageService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.onBind(null));
		// Read inside out: the splash is set up and shown, the activity it starts is taken, and
		// that is walked past the guide to home.
		Activity home = AppRun.pastGuide(AppRun.next(AppRun.show(Robolectric.buildActivity(SplashActivity.class).setup().get())));
		// The user signs in after the home screen's automatic sign-in has looked for a stored user (3 s
		// after the start): a sign-in before it is signed out again, as UserSessionManager.update
		// reads UpdateEvent.code, which the sign-in never sets.
		AppRun.settle(3200);
		return home;
	}

	/**
	 * The IM library's chats on this machine start empty: no sessions, messages or drafts. The stand-in
	 * keeps one store for all the tests of the JVM and all their users, so a test that reads a buddy's
	 * session starts with this: another test may have left a draft there, which the Msg list shows in
	 * place of the buddy's message.
	 */
	public static void clearChats() {
		// Deletes every session the library lists, by its id and type. An empty list deletes
		// nothing.
		Object[] sessions = IMSDKJni.getInstance().GetSessionList();
		for (int i = 0; i < sessions.length; i++)
			IMSDKJni.getInstance().DeleteSession(((IMSDKJni.SessionParams) sessions[i]).pSessionId,
					((IMSDKJni.SessionParams) sessions[i]).eType);
	}

	/** Hands the message service the intents the app started it with since the last call. */
	public static void deliver() {
		Intent intent;
		// getNextStartedService removes each recorded start as it returns it, so no intent is
		// delivered twice. Starts of other services are consumed too and dropped. Each intent goes
		// to onStartCommand with flags 0 and start id 1.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			if (MessageService.class.getName().equals(intent.getComponent().getClassName()))
				service.onStartCommand(intent, 0, 1);
	}

	/**
	 * Taps the Msg tab signed out, signs in on the sign-in screen it opens (the home screen is paused
	 * meanwhile) and is back on the home screen, which shows the Msg tab, once the service has signed
	 * the user in to the IM.
	 */
	public static void signIn(Activity home, String name, int uid) {
		AppRun.tap(home.findViewById(R.id.msg_tab));
		Activity login = AppRun.next(home);
		// Pausing home before the sign-in and resuming it afterwards mirrors the sign-in screen
		// covering it. Home's onResume then runs with the user already signed in.
		new Instrumentation().callActivityOnPause(home);
		signInOn(login, name, uid);
		new Instrumentation().callActivityOnResume(home);
		// the Msg list takes one refresh a second and drops the others
		AppRun.settle(1100);
	}

	/**
	 * Signs in on this sign-in screen (the stand-in answers the sign-in and the status check) and waits
	 * until the service has signed the user in to the IM.
	 */
	public static void signInOn(Activity login, final String name, int uid) {
		// For uid 501 the reply carries uid 501, fid 502 and client-tgt tgt-<name>, the same
		// values that storeUser writes.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":\"" + uid + "\",\"fid\":\"" + (uid + 1)
				+ "\",\"vip_type\":\"0\",\"loginName\":\"" + name + "\",\"nickname\":\"" + name
				+ "\",\"unfinishedNum\":\"0\",\"client-tgt\":\"tgt-" + name + "\"}");
		AppRun.answer("isValidateClient", "{\"returndata\":false,\"status\":{\"code\":0}}");
		((EditText) login.findViewById(R.id.et_user_name)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		AppRun.tap(login.findViewById(R.id.bt_login));
		// Each poll first hands the service any pending start intents, then compares the IM
		// library's current user id with the name.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				deliver();
				return name.equals(IMSDKJni.getInstance().GetUserId());
			}
		});
		AppRun.settle(300);
	}

	/** Opens the title bar's menu and taps its item whose id is {@code id}. */
	public static void menu(View titleBar, int id) {
		AppRun.tap(titleBar.findViewById(R.id.tbar_more));
		// The menu's items are the first ListView inside the latest popup window's content, so the
		// tbar_more tap must have opened that popup.
		ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				ListView.class);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter (null convertView) just to read its id. The
			// click passes i as both position and id.
			View row = items.getAdapter().getView(i, null, items);
			if (row.getId() == id) {
				items.performItemClick(row, i, i);
				return;
			}
		}
		// Reached when no row carries the id, which includes an empty menu.
		throw new AssertionError("no menu item " + id);
	}

	/** Taps row {@code position} of the list (header rows count), as a finger on it would. */
	public static void tapRow(ListView list, int position) {
		// Building the row from the adapter, not taking it from the screen, lets positions outside
		// the laid-out rows work too. The id passed equals the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Opens, from the Msg tab's list, the session in its first row once the list shows this text. */
	public static Activity openSession(Activity home, final String text) {
		final ListView sessions = (ListView) home.findViewById(R.id.listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(sessions).contains(text);
			}
		});
		// Row 0 is tapped whichever session it holds; the awaited text only needs to appear
		// somewhere in the list.
		tapRow(sessions, 0);
		return AppRun.next(home);
	}

	/** The first view of that class under the view. */
	public static <T extends View> T find(View view, Class<T> type) {
		// Searches depth-first, checking a parent before its children and the children in index
		// order. Returns null when nothing matches.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
