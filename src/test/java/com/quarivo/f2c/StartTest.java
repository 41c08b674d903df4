package com.quarivo.f2c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.activity.GuideActivity;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.activity.SplashActivity;
import com.quarivo.f2c.service.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The program's start as Android runs it: F2CApplication, then SplashActivity through its
 * lifecycle, then each activity it starts. Each screen reached is printed with its visible texts;
 * README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsGuideAndLaterRunGoesHome() {
		bindServices();
		Activity guide = next(show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(GuideActivity.class, guide.getClass());
		// the guide's last page finishes it: it records that it was shown and goes home
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.rl_up).performClick();
		assertEquals(HomeActivity.class, next(guide).getClass());

		Activity later = next(show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(HomeActivity.class, later.getClass());
	}

	/** As Android does, a bind to the app's message service hands its binder to the screen. */
	private static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		MessageService service = Robolectric.setupService(MessageService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.onBind(null));
	}

	/** Runs the looper past the activity's delays and starts, shows and returns what it started. */
	private static Activity next(Activity from) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return show(Robolectric.buildActivity(type, intent).setup().get());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Activity show(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("[screen] " + activity.getClass().getName() + texts);
		return activity;
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n    ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
