/*
 * Runs the start twice in one process. The first splash leads to the guide and, past it, to home.
 * The second splash, started after the guide was passed, must go straight to home.
 */
package com.quarivo.f2c;

import static com.quarivo.f2c.AppRun.next;
import static com.quarivo.f2c.AppRun.show;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quarivo.f2c.activity.GuideActivity;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start as Android runs it: F2CApplication, then SplashActivity through its
 * lifecycle, then each activity it starts. Each screen reached is printed with its visible texts;
 * README's start command runs this class (and gives the server time to answer, f2c.settle ms).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsGuideAndLaterRunGoesHome() {
		AppRun.newProcess();
		AppRun.bindServices();
		Activity guide = next(show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(GuideActivity.class, guide.getClass());
		Activity home = AppRun.pastGuide(guide);
		assertEquals(HomeActivity.class, home.getClass());
		// f2c.settle defaults to 0, which skips the wait. With -Df2c.settle=5000 the test waits
		// 5000 ms and shows home again with whatever the server sent.
		long settle = Long.getLong("f2c.settle", 0);
		if (settle > 0) {
			AppRun.settle(settle);
			show(home);
		}

		Activity later = next(show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(HomeActivity.class, later.getClass());
	}
}
