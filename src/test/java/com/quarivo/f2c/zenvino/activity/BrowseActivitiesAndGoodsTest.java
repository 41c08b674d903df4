/*
 * Follows one buyer through the group-buying screens with canned answers: the home card opens the
 * activity list, a banner opens the running activity with its goods, and from there come the
 * introduction, more activities and a goods page. The list's location (Old town) differs from the
 * detail's (Left bank), which shows that the activity page shows what eventdetails sends rather
 * than the row it was opened from. The goods page is checked twice: with one goods entry, where
 * the want request gets no answer and a timeout toast follows, and with an empty goods array.
 */
package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A buyer browses group buying: the activities list, a running activity with its goods, their
 * latest comments, its introduction and more activities, and a goods page; one whose goods are not
 * yet set up takes a want.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivitiesAndGoodsTest {

	@Test
	public void listActivityAndGoodsShowWhatTheServerSends() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3,\"locationDesc\":\"Old town\"}}]}");
		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3,"
				+ "\"locationDesc\":\"Left bank\"}}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		// wangcount 4 becomes the want button's count, and the nickname from newcommlist shows in
		// the goods row.
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[{\"wangcount\":4,\"newcommlist\":[{\"nickname\":\"Cy\","
				+ "\"content\":\"Soft\",\"commTime\":1000}],"
				+ "\"goodsseries\":{\"id\":11,\"eventId\":5,\"goodsName\":\"Scarf\",\"salePrice\":1999}}]}");
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsName\":\"Scarf\","
				+ "\"adSpeech\":\"Warm wool\",\"uploadLocation\":\"Milan\",\"goodsArr\":[{\"goodsId\":\"21\",\"price\":1999,\"store\":4,\"seriesId\":\"11\"}]}}");
		AppRun.answer("getGoodCommentList", "{\"totalNum\":0,\"returndata\":[]}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("Old town"));
		AppRun.settle(1000);
		// After a second of settling there is still one activitylist request, so opening the list
		// loads it once.
		assertEquals(1, Spree.count("activitylist"));

		AppRun.tap(Spree.find(list, R.id.banner));
		Activity activity = next(list);
		assertEquals(ActivitiyDetails.class, activity.getClass());
		Spree.awaitText(activity, "Left bank");
		ListView goods = (ListView) Spree.find(activity, R.id.listview);
		Spree.awaitRows(goods, 1);
		// Scrolls the goods list so its rows are laid out before their texts are read.
		Spree.scrollToRows(goods);
		assertTrue(AppRun.texts(goods).contains("Scarf"));
		assertTrue(AppRun.texts(goods).contains("Cy"));
		assertEquals("Want to buy(4)", ((TextView) Spree.find(activity, R.id.want_button)).getText().toString());

		AppRun.tap(Spree.find(activity, R.id.like));
		assertEquals(ActivitiesIntro.class, next(activity).getClass());
		AppRun.tap(Spree.find(activity, R.id.share));
		assertEquals(MoreActivities.class, next(activity).getClass());

		AppRun.tap(Spree.find(activity, R.id.round_layout));
		Activity page = next(activity);
		assertEquals(GoodsShowActivity.class, page.getClass());
		Spree.awaitText(page, "Warm wool");
		assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("Milan"));
		// A price of 1999 shows as 19.99, so prices are sent in hundredths.
		assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("19.99"));

		// a follow that the server does not answer is told as failed
		AppRun.tap(AppRun.scrolledTo(page.findViewById(R.id.paydeposit)));
		AppRun.awaitRequest("addIwant");
		AppRun.settle(500);
		// The toast is trimmed before it is compared with reset_timeout.
		assertEquals(page.getString(R.string.reset_timeout), Spree.toast().trim());

		// a series whose goods are not yet set up still takes a want
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsName\":\"Hat\",\"goodsArr\":[]}}");
		// Going back to the activity page means the next tap opens a goods page that loads the
		// replaced getSeriesDetail answer.
		AppRun.back(page, activity);
		AppRun.tap(Spree.find(activity, R.id.round_layout));
		final GoodsShowActivity hat = (GoodsShowActivity) next(activity);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The tap waits until the series detail is loaded, so it cannot come before the
				// page has its data.
				return hat.detail != null;
			}
		});
		AppRun.tap(Spree.find(hat, R.id.paydeposit));
		// The want request is still made when goodsArr is empty.
		AppRun.awaitRequest("addIwant");
	}
}
