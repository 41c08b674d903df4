package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.activity.SubHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The home feed fills from getHomeCardV3 with its author's name, and shows no layout text where the code sets its
 * own; a card's element opens its sub-home, which fills.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Test
	public void cardsShowAndOpenTheSubHome() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":10,"
				+ "\"nN\":\"Ann\",\"items\":[{\"t\":2,\"f\":-1,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Red shoes\",\"action\":{\"id\":\"5\"}}}]}]}}");
		AppRun.answer("getIndexPageData", "{\"returndata\":{\"id\":5,\"date\":1000,\"cards\":[{\"type\":2,\"items\":[{\"t\":2,\"ext\":{\"text\":\"Sub card\"}}]}]}}");
		Activity home = AppRun.home();
		shows(home, "Red shoes");
		shows(home, "Ann");
		String texts = AppRun.texts(home.getWindow().getDecorView());
		assertFalse(texts, texts.contains("Status") || texts.contains("Search top input"));

		find(home.getWindow().getDecorView(), "Red shoes").performClick();
		Activity sub = AppRun.next(home);
		assertEquals(SubHomeActivity.class, sub.getClass());
		shows(sub, "Sub card");
		assertTrue(AppRun.awaitRequest("getIndexPageData").contains("id:5"));
	}

	static void shows(final Activity activity, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(activity.getWindow().getDecorView(), text) != null;
			}
		});
	}

	static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
