/*
 * Drives the app under Robolectric against a separate server process. serve() starts that process
 * once per JVM and empties its data folder; answer() writes reply files into the folder, and
 * requests() and awaitRequest() read the lines the server logs. serve() must run before answer(),
 * because it sets the f2c.data property that answer() reads. home() resets the app's statics,
 * binds the message service and follows the screens from SplashActivity through next(). tap, idle,
 * await and settle advance the main looper, with await and settle also letting real time pass for
 * background work.
 */
package com.quarivo.f2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.activity.ConfirmOrderController;
import com.quarivo.f2c.activity.GuideActivity;
import com.quarivo.f2c.activity.SplashActivity;
import com.quarivo.f2c.adapter.PreloadListAdapter;
import com.quarivo.f2c.common.ShareMessageManager;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.service.MessageService;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.ui.utils.UserSessionManager;
import com.quarivo.imsdkjni.IMSDKJni;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app as its user does, from SplashActivity, and the server stand-in (stubs/server) beside it
 * on the port that the setting f2c.server names, answering from a data folder that each test fills.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the server stand-in once for the whole run; its answers and its request log start empty. */
	public static void serve() {
		// The folder and the log are both named after the port. An unset f2c.data means this is
		// the first call in the JVM; later calls reuse the running server.
		File data = new File(System.getProperty("java.io.tmpdir"), "f2c-data-" + port());
		if (System.getProperty("f2c.data") == null) {
			try {
				Files.createDirectories(data.toPath());
				// Starts the server source file with the java launcher of the running JRE. Its
				// output and errors go into the log file that requestLines reads.
				final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
						"stubs/server/F2CServer.java", String.valueOf(port()), data.getPath())
						.redirectErrorStream(true).redirectOutput(log()).start();
				// Kills the server process when the test JVM exits.
				Runtime.getRuntime().addShutdownHook(new Thread() {
					public void run() {
						server.destroy();
					}
				});
				// Ready once a TCP connect to the port succeeds. If that takes more than 10 s,
				// await throws an AssertionError.
				await(new Callable<Boolean>() {
					public Boolean call() {
						try (Socket socket = new Socket("127.0.0.1", port())) {
							return true;
						} catch (IOException e) {
							return false;
						}
					}
				});
				// Set only after the server answers, so a failed start leaves the property unset
				// and the next serve() tries again.
				System.setProperty("f2c.data", data.getPath());
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
		// Deletes the answers of earlier tests but keeps the folder itself.
		File[] old = data.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			delete(old[i]);
		// The log is never truncated. Instead, sent records how many lines it holds now, and
		// requests() skips those lines so each test sees only its own.
		sent = requestLines().size();
	}

	/** The stand-in answers requests whose key (method name or path) is {@code key} with {@code body}. */
	public static void answer(String key, String body) {
		// A key containing a dot is used as the file name as it is; otherwise ".json" is appended.
		// For example, "login" becomes login.json, while "img/a.png" stays as it is. Slashes
		// create subfolders.
		File file = new File(System.getProperty("f2c.data"), key.contains(".") ? key : key + ".json");
		try {
			Files.createDirectories(file.getParentFile().toPath());
			// A second answer for the same key overwrites the first.
			Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Number of log lines that existed at the last serve(). It starts at 0 until serve() runs.
	 */
	private static int sent;

	/** The request lines the stand-in printed since serve(): "METHOD path key=... json [field=value]". */
	public static List<String> requests() {
		List<String> all = requestLines();
		// If the log holds fewer lines than sent, the result is an empty list rather than an
		// exception. The slice is copied, so callers may change the list.
		return new ArrayList<String>(all.subList(Math.min(sent, all.size()), all.size()));
	}

	/** Waits for a request with this key and returns its line. */
	public static String awaitRequest(final String key) {
		// The one-element array lets the anonymous Callable hand its match back.
		final String[] found = new String[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (String line : requests())
					if (line.contains(" key=" + key + " ") && found[0] == null)
						found[0] = line;
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** From SplashActivity, past the guide, to the home screen, as a new process starts the app. */
	public static Activity home() {
		// Statics are reset and the service bound before SplashActivity is built, so it starts
		// from fresh state.
		newProcess();
		bindServices();
		return pastGuide(next(show(Robolectric.buildActivity(SplashActivity.class).setup().get())));
	}

	/**
	 * Android starts the app in a new process, where its statics are empty; the tests of one JVM share
	 * them. This empties what the app's statics keep of an earlier run: the stored-values files
	 * UserSession holds open, its session mark, the time of the last tap that the double-tap guard
	 * compares with, LoginManager's observers, ShareMessageManager's upload listeners, the home
	 * list's cards, UserSessionManager's screen, the post and list item Analytics hands on, the
	 * address the confirm-order screen was given and the order id that order details published; and
	 * no one is signed in to the IM library.
	 */
	public static void newProcess() {
		// empty() throws an AssertionError if the app renames or removes any of these static
		// fields.
		empty(UserSession.class, "userPrefs");
		empty(UserSession.class, "settingsPrefs");
		empty(ShareMessageManager.class, "instance");
		empty(PreloadListAdapter.class, "instance");
		empty(PreloadListAdapter.class, "viewCache");
		empty(PreloadListAdapter.class, "appContext");
		empty(Analytics.class, "currentPost");
		empty(Analytics.class, "currentItem");
		empty(ConfirmOrderController.class, "intentExtras");
		empty(AppConfig.class, "currentOrderId");
		DensityUtils.lastClickTime = 0;
		UserSession.resetSession();
		UserSessionManager.clearInstance();
		LoginManager.getInstance().deleteObservers();
		// The sign-out goes through the IM library's own logout request rather than by clearing a
		// field.
		IMSDKJni.ReqParams logout = new IMSDKJni.ReqParams();
		logout.eReqType = IMSDKJni.ReqType.RT_LOGOUT.value();
		IMSDKJni.getInstance().Logout(logout);
	}

	private static void empty(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** As Android does, a bind to the app's message service hands its binder to the screen. */
	public static void bindServices() {
		// The service is created by Robolectric, and its onBind(null) binder is registered for its
		// component, so a bindService from the app receives that binder.
		Application app = RuntimeEnvironment.getApplication();
		MessageService service = Robolectric.setupService(MessageService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.onBind(null));
	}

	/** The guide's last page records that it was shown and goes on to the screen it returns. */
	public static Activity pastGuide(Activity next) {
		// Only a GuideActivity is skipped. The pager jumps to index 2 without animation, and
		// idle() runs its callbacks before the tap, so rl_up is shown when tap checks it.
		if (next instanceof GuideActivity) {
			((ViewPager) next.findViewById(R.id.guidePages)).setCurrentItem(2, false);
			idle();
			tap(next.findViewById(R.id.rl_up));
			next = next(next);
		}
		return next;
	}

	/**
	 * Runs the looper past the activity's delays and while the server answers, then starts, shows and
	 * returns what the activity started.
	 */
	public static Activity next(Activity from) {
		return next(from, false);
	}

	/** As next, with the screen left paused as Android does: it pauses before the next one resumes and stops after. */
	public static Activity nextPausing(Activity from) {
		return next(from, true);
	}

	/**
	 * The screen that finished goes back as Android does: it pauses, the screen under it, left with
	 * nextPausing, comes back, then the one left stops and is destroyed.
	 */
	public static void back(Activity from, Activity under) {
		// Lifecycle methods are called directly in Android's order for back. under must have been
		// left paused by nextPausing.
		Instrumentation android = new Instrumentation();
		android.callActivityOnPause(from);
		android.callActivityOnRestart(under);
		android.callActivityOnStart(under);
		android.callActivityOnResume(under);
		android.callActivityOnStop(from);
		android.callActivityOnDestroy(from);
		idle();
	}

	/**
	 * Without pause, the old screen is neither paused nor stopped and keeps its resumed state.
	 */
	private static Activity next(Activity from, boolean pause) {
		// Advances looper time by one second, so anything posted with a delay of up to a second
		// runs before the search for a started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		try {
			// On timeout, the AssertionError is replaced by one that names the screen that started
			// nothing.
			await(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
		// is followed only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The old screen pauses before the new one is built and stops after the new one is set up,
		// which is Android's order.
		if (pause)
			new Instrumentation().callActivityOnPause(from);
		try {
			// The intent must name a component; an implicit intent, such as the settings action,
			// has none and throws a NullPointerException here.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() takes the new activity through create, start, resume and visible.
			Activity next = Robolectric.buildActivity(type, intent).setup().get();
			if (pause)
				new Instrumentation().callActivityOnStop(from);
			return show(next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Prints the screen's class and visible texts. */
	public static Activity show(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("[screen] " + activity.getClass().getName() + texts);
		return activity;
	}

	/** The visible texts under the view, one a line. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		return texts.toString();
	}

	/** On the sign-in screen, signs in as ann with her password, as its user does, and waits until it closes. */
	public static void signIn(final Activity login) {
		((EditText) login.findViewById(R.id.et_user_name)).setText("ann");
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		// Waits up to 10 s for the sign-in screen to finish itself after the server's answer.
		tap(login.findViewById(R.id.bt_login));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	/**
	 * Taps the view as its user can: only a view that is shown, with a size and within the screen, is
	 * tapped; then runs what the main looper holds.
	 */
	public static void tap(View view) {
		// performClick skips touch handling, so shown() is what enforces that a user could reach
		// the view.
		shown(view).performClick();
		idle();
	}

	/** The view, once it is shown with a size within the screen and enabled, as a user can tap it. */
	public static View shown(View view) {
		Rect onScreen = new Rect();
		// getGlobalVisibleRect returns false for a view that is fully clipped, and isEmpty catches
		// a zero-sized one.
		if (!view.isShown() || !view.isEnabled() || !view.getGlobalVisibleRect(onScreen) || onScreen.isEmpty())
			throw new AssertionError("not shown: " + view);
		return view;
	}

	/** The view, scrolled to as a user's swipe brings it into sight in the body that holds it. */
	public static View scrolledTo(View view) {
		// immediate=true asks the parent scroll containers to jump to the view without animation.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		idle();
		return view;
	}

	/** Runs what the main looper holds now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper while background work answers, its clock going as fast as the real one, until
	 * the condition holds (10 s at most).
	 */
	public static void await(Callable<Boolean> condition) {
		// The 10 s limit is wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		try {
			// Each pass sleeps 20 ms of real time and then advances the looper by 20 ms, so looper
			// time keeps pace with real time while network threads answer.
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting; requests: " + requests());
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
		} catch (AssertionError e) {
			// A timeout keeps its message, which lists the requests. Any other exception thrown by
			// the condition is wrapped in an AssertionError.
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the background work of the moment answer, running the main looper meanwhile. */
	public static void settle(long millis) {
		// Unlike await, there is no condition: it always runs for the whole time, and an interrupt
		// only ends it early.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out, and each text starts a new line indented by four spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n    ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static int port() {
		// The port comes from the URI in AppConfig.SERVER.
		return URI.create(AppConfig.SERVER).getPort();
	}

	private static File log() {
		return new File(System.getProperty("java.io.tmpdir"), "f2c-requests-" + port() + ".log");
	}

	private static List<String> requestLines() {
		try {
			// Before the server has logged anything, the log file may be missing, which counts as
			// no lines.
			String printed = log().isFile() ? new String(Files.readAllBytes(log().toPath()), StandardCharsets.UTF_8) : "";
			// a line the stand-in is still printing waits for its end
			printed = printed.substring(0, printed.lastIndexOf('\n') + 1);
			// The empty case is handled apart because splitting "" would give one empty line.
			return printed.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(printed.split("\n")));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file, which ends the recursion. Children are deleted
		// first because a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		file.delete();
	}
}
