/*
 * Walks the settings screens from a single home: message settings, reminders, anti-harassment,
 * about, help and the update check. Each screen is opened by a tap and fetched with next, and the
 * stored preferences are checked after each switch. The help loop reads each page's loaded asset
 * back to check its heading. The update check runs last, answered with a newer version so the
 * update screen opens.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Settings from the Mine tab's title action: the push switches and reminders are stored as they
 * are flipped, the master switch hides the rest, anti-harassment opens, each help row opens its
 * page, about shows the app's version, and the update check sends it and a newer version opens the
 * update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void switchesAreStoredAndANewVersionIsOffered() throws Exception {
		AppRun.serve();
		AppRun.answer("getMobileVersion", "{\"status\":1,\"software\":{\"version\":\"2.1\","
				+ "\"info\":\"Faster cart\",\"url\":\"/f2c.apk\",\"fileSize\":10}}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		// The Mine tab's title action is the title bar's child with id 1.
		AppRun.tap(home.findViewById(R.id.titlebar).findViewById(1));
		Activity settings = next(home);
		assertEquals(SettingActivity.class, settings.getClass());

		AppRun.tap(settings.findViewById(R.id.message_settings));
		Activity messages = next(settings);
		AppRun.tap(messages.findViewById(R.id.layout_chat));
		// Each tap flips one stored preference, read straight from PreferenceStore.
		assertFalse(PreferenceStore.isPushChatMsg());
		AppRun.tap(messages.findViewById(R.id.mode));
		assertFalse(PreferenceStore.isPushOn());
		// Turning the master push switch off hides the container holding the other switches.
		assertEquals(View.GONE, messages.findViewById(R.id.content_container).getVisibility());
		AppRun.tap(messages.findViewById(R.id.reminders));
		Activity reminders = next(messages);
		AppRun.tap(reminders.findViewById(R.id.layout_voice));
		assertFalse(PreferenceStore.isVoice());
		// Turning voice off leaves vibration on.
		assertTrue(PreferenceStore.isVibrator());
		AppRun.tap(reminders.findViewById(R.id.anti_settings));
		assertEquals(AntiSettingsActivity.class, next(reminders).getClass());
		AppRun.tap(settings.findViewById(R.id.about));
		Activity about = next(settings);
		assertEquals(AboutActivity.class, about.getClass());
		assertEquals("O-1.3.3", ((TextView) about.findViewById(R.id.version)).getText().toString());
		AppRun.tap(settings.findViewById(R.id.help_center));
		Activity help = next(settings);
		assertEquals(HelpCenterActivity.class, help.getClass());
		int[] rows = { R.id.help_layout1, R.id.help_layout2, R.id.help_layout3, R.id.help_layout4, R.id.help_layout5 };
		String[] topics = { "Shop guide", "Return process", "Coupon help", "Gift card help", "Questions and answers" };
		for (int i = 0; i < rows.length; i++) {
			AppRun.tap(help.findViewById(rows[i]));
			Activity page = next(help);
			// Each help page loads a local asset URL. Dropping the android_asset prefix gives the
			// asset path, which is opened and read as UTF-8.
			String url = shadowOf((WebView) page.findViewById(R.id.wap_layout)).getLastLoadedUrl();
			String html = new String(page.getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), StandardCharsets.UTF_8);
			// Each page's h1 must be its row's topic, with at least one paragraph.
			assertTrue(html, html.contains("<h1>" + topics[i] + "</h1>") && html.contains("<p>"));
		}

		AppRun.tap(settings.findViewById(R.id.check_update));
		AppRun.awaitRequest("getMobileVersion");
		// Gives the answer time to be handled before next looks for the update screen.
		AppRun.settle(300);
		Activity update = next(settings);
		assertEquals(Softwareupdate.class, update.getClass());
		// The request sends appType 1 and the running version 1.3.3; the answer's 2.1 and its info
		// text fill the update screen.
		assertTrue(AppRun.requests().toString().contains("'appType':'1','version':'1.3.3'"));
		assertEquals("2.1", ((TextView) update.findViewById(R.id.tv_version_soft)).getText().toString());
		assertEquals("Faster cart", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
	}
}
