/*
 * Both tests open the product list from home's Finding tab and its hot-sell entry with a single
 * search answer, then check how the list shows it. An empty hit list brings the no-product text
 * while the header stays visible. A corrected query replaces both the list's keyword and its title
 * with the corrected word.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The product list's answers without goods and with a corrected query, from the Finding tab's hot-sell entry. */
@RunWith(RobolectricTestRunner.class)
public class ProductListRulesTest {

	/**
	 * The cast throws ClassCastException if the entry opens any screen other than the product
	 * list.
	 */
	private static ProductListActivity open(String answer) {
		AppRun.serve();
		AppRun.answer("search", answer);
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.finding_tab));
		AppRun.tap(home.findViewById(R.id.hotSellLabel));
		return (ProductListActivity) AppRun.next(home);
	}

	@Test
	public void searchWithoutGoodsSaysNoProduct() {
		final ProductListActivity list = open("{\"data\":{\"hits\":[]}}");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The text is read from the sliding menu's content view, where the list and its
				// messages live.
				return AppRun.texts(list.getSlidingMenu().getContent()).contains(list.getString(R.string.no_product));
			}
		});
		assertEquals(View.VISIBLE, list.headerLayout.getVisibility());
	}

	@Test
	public void correctedSearchTakesTheCorrectedWord() {
		final ProductListActivity list = open("{\"data\":{\"hits\":[{\"name\":\"Wool coat\",\"goods_series_id\":\"501\"}],"
				+ "\"correct\":{\"hasCorrect\":1,\"pinyin\":{\"source\":\"kot\",\"target\":\"coat\"}}}}");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list.getSlidingMenu().getContent()).contains("Wool coat");
			}
		});
		// The answer corrects the source kot to the target coat, and both the title and keyword
		// must take the target.
		assertTrue(AppRun.texts(list.titleBar).contains("coat"));
		assertEquals("coat", list.keyword);
	}
}
