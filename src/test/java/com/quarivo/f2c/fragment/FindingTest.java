/*
 * Taps the Finding tab's entries and checks which screen each one starts, and which community the
 * community row opens. findingTab opens home, switches to the tab, and waits until the community
 * name from getAttGroupList shows. tap reads the next started intent, so each entry tapped
 * consumes exactly one intent. The other tests check that the community survives a restart with no
 * answer to fetch it again, and a trip to Home and back.
 */
package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CategoryActivity;
import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.SubGlobalSpreeActivity;
import com.quarivo.f2c.zxing.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The Finding tab's entries open their screens; the community row opens the community the server names. */
@RunWith(RobolectricTestRunner.class)
public class FindingTest {

	@Test
	public void entriesOpenTheirScreens() {
		AppRun.serve();
		AppRun.answer("getAttGroupList", "{\"returndata\":{\"CommunityAttInfo\":[{\"id\":\"9\",\"name\":\"Runners\",\"smallImgurl\":\"r.png\"}]}}");
		Activity home = findingTab();
		// Each tap helper call takes the intent its tap started, so these checks must stay one tap
		// per assert.
		assertEquals(SearchActivity.class.getName(), tap(home, R.id.searchBar).getComponent().getClassName());
		assertEquals(SubGlobalSpreeActivity.class.getName(), tap(home, R.id.globalSpree).getComponent().getClassName());
		assertEquals(CategoryActivity.class.getName(), tap(home, R.id.category).getComponent().getClassName());
		assertEquals(ProductListActivity.class.getName(), tap(home, R.id.hotSellLabel).getComponent().getClassName());
		assertEquals(CaptureActivity.class.getName(), tap(home, R.id.scan).getComponent().getClassName());
		Intent community = tap(home, R.id.community_layout);
		assertEquals(CommunityDetailPage.class.getName(), community.getComponent().getClassName());
		// communityId 9 is the id from the getAttGroupList answer.
		assertEquals("9", community.getStringExtra("communityId"));
	}

	/** A new start shows the community the last one cached, with no request; its row opens that community. */
	@Test
	public void cachedCommunityRowOpensIt() {
		AppRun.serve();
		AppRun.answer("getAttGroupList", "{\"returndata\":{\"CommunityAttInfo\":[{\"id\":\"9\",\"name\":\"Runners\",\"smallImgurl\":\"r.png\"}]}}");
		// The first visit fills the community cache from the answer.
		findingTab();
		// serve runs again with no getAttGroupList answer, so the second visit can only show the
		// community from the cache.
		AppRun.serve();
		Activity home = findingTab();
		AppRun.tap(home.findViewById(R.id.community_layout));
		AppRun.next(home);
		// The opened community asks group_index_new with gid 9, the cached id.
		assertTrue(AppRun.awaitRequest("group_index_new").contains("'gid':9}"));
	}

	/** With the nearby text answered too, the row opens its community after the user went to Home and back. */
	@Test
	public void communityRowOpensItsCommunityBesideTheNearbyText() {
		AppRun.serve();
		AppRun.answer("getAttGroupList", "{\"returndata\":{\"CommunityAttInfo\":[{\"id\":\"9\",\"name\":\"Runners\",\"smallImgurl\":\"r.png\"}]}}");
		// requestFindingData fills the nearby text, which shows beside the community row.
		AppRun.answer("requestFindingData", "{\"returndata\":\"3 shops nearby\"}");
		Activity home = findingTab();
		AppRun.tap(home.findViewById(R.id.home_tab));
		// Leaving for Home and coming back must leave the row bound to its community.
		AppRun.tap(home.findViewById(R.id.finding_tab));
		HomeFeedTest.shows(home, "3 shops nearby");
		AppRun.tap(home.findViewById(R.id.community_layout));
		AppRun.next(home);
		assertTrue(AppRun.awaitRequest("group_index_new").contains("'gid':9}"));
	}

	/** Home's Finding tab, once it shows the community Runners. */
	private static Activity findingTab() {
		final Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.finding_tab));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The whole root view is searched, because the community name may sit outside
				// community_layout itself.
				return AppRun.texts(home.findViewById(R.id.community_layout).getRootView()).contains("Runners");
			}
		});
		return home;
	}

	private static Intent tap(Activity home, int id) {
		AppRun.tap(home.findViewById(id));
		// The next intent is read from the application shadow, so intents started from any of
		// home's fragments are seen.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
