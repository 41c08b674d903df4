/*
 * Answers the list, detail and seller calls so that three activities carry different brand and
 * category strings, then visits each place they show: the running activity's introduction, the
 * not-started page opened from the list, and the seller's first activity. Brands and categories
 * arrive as comma-separated strings and are expected on separate lines, brands first. eventdetails
 * is answered again before the second tap, and the expected Sezane shows that the later answer is
 * used.
 */
package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An activity's brands and categories, as the server sends them, show on its introduction, on its
 * not-started page and on its seller's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrandsTest {

	@Test
	public void brandsAndCategoriesShowWhereverTheActivityIsShown() {
		AppRun.serve();
		// Two list entries: 101 with status 3 opens the running page, and 102 with status 1 opens
		// the not-started page.
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"101\",\"eventName\":\"Tokyo\",\"status\":3}},{\"buyer\":{\"nickname\":\"Cy\"},"
				+ "\"events\":{\"id\":\"102\",\"eventName\":\"Paris\",\"status\":1}}]}");
		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"101\",\"eventName\":\"Tokyo\",\"status\":3,"
				+ "\"brands\":\"Muji,Uniqlo\",\"categories\":\"Clothes,Home\"}}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[]}");
		AppRun.answer("getEventcommList", "{\"hasMore\":false,\"totalNum\":0,\"returndata\":[]}");
		// The seller's only activity, 103, has status 1, so the seller page opens
		// SPBuyerNotSartActivityDetail.
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":[{\"id\":\"103\","
				+ "\"eventName\":\"Milan\",\"status\":1,\"brands\":\"Prada,Gucci\",\"categories\":\"Shoes\"}]}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("1");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Tokyo");
		ListView rows = (ListView) Spree.find(list, R.id.hc_listview_hot);
		// The header rows are skipped, so the tap lands on the first activity's banner.
		AppRun.tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.banner));
		Activity running = next(list);
		AppRun.tap(Spree.awaitShown(running, R.id.like));
		Activity intro = next(running);
		assertEquals(ActivitiesIntro.class, intro.getClass());
		String shown = AppRun.texts(intro.getWindow().getDecorView());
		// The whole screen text is the failure message, so a failed check shows what was on
		// screen.
		assertTrue(shown, shown.contains("Muji\n    Uniqlo\n    Clothes\n    Home\n"));

		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"102\",\"eventName\":\"Paris\",\"status\":1,"
				+ "\"brands\":\"Sezane,APC\",\"categories\":\"Clothes,Bags\"}}");
		// Selecting the row after the headers plus one puts the second activity at the top, making
		// child 0 the Paris row.
		rows.setSelection(rows.getHeaderViewsCount() + 1);
		// Lets the list lay out again before getChildAt reads its rows.
		AppRun.idle();
		AppRun.tap(rows.getChildAt(0).findViewById(R.id.banner));
		Activity notStarted = next(list);
		Spree.awaitText(notStarted, "Sezane");
		shown = AppRun.texts(notStarted.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Sezane\n    APC\n    Clothes\n    Bags\n"));

		Activity seller = Spree.firstActivity(home);
		assertEquals(SPBuyerNotSartActivityDetail.class, seller.getClass());
		shown = AppRun.texts(seller.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Prada\n    Gucci\n    Shoes"));
	}
}
