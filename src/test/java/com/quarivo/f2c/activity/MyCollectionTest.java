/*
 * Signs in through the Mine tab, then opens two collection pages. The one from home's Send menu is
 * answered by getCollectionList with one saved post, and the one from the Mine tab's row by
 * getAllCollectionList with none. Each page is polled until its answer shows, then its empty text
 * is checked hidden or shown.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Signed in, the collection that home's Send → Collection opens shows its saved product and no empty
 * text under it; the Mine tab's My collection, empty, shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

	@Test
	public void aFilledCollectionHidesTheEmptyTextAndAnEmptyOneShowsIt() {
		AppRun.serve();
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		// The two entries send different requests, so the filled and the empty answers can be
		// served in one session.
		AppRun.answer("getCollectionList", "{'hasMore':false,'returndata':[{'topicNature':2,'blogInfo':{'tid':'11','user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletCont':'Fresh bread today','good':{'goods_series_id':'77','content':'{commodityName:Rye,commodityPrice:12,isOnSale:1}'}}\"}}]}");
		AppRun.answer("getAllCollectionList", "{'hasMore':false,'returndata':[]}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		AppRun.signIn(next(home));
		// Returns to the home tab so the title bar's more button is on screen.
		AppRun.tap(home.findViewById(R.id.home_tab));

		AppRun.tap(home.findViewById(R.id.rl_title).findViewById(R.id.tbar_more));
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Row 1 of the popup menu is Send.
		menu.performItemClick(AppRun.shown(menu.getChildAt(1)), 1, 1);
		Activity choices = next(home);
		AppRun.tap(choices.findViewById(R.id.collection_choice));
		Activity collection = next(choices);
		assertEquals(MyCollectionAcivity.class, collection.getClass());
		final ListView rows = (ListView) collection.findViewById(R.id.collection_listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(rows).contains("Fresh bread today");
			}
		});
		assertTrue(AppRun.texts(rows).contains("Rye"));
		assertFalse(collection.findViewById(R.id.empty_textview).isShown());
		// Also checks that the placeholder text "Empty textview" appears nowhere in the window.
		assertFalse(AppRun.texts(collection.getWindow().getDecorView()).contains("Empty textview"));

		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.rl_if2c_homepage_contacts));
		Activity empty = next(home);
		final View emptyText = empty.findViewById(R.id.empty_textview);
		// The empty text shows only once the empty answer has been handled, so it is polled.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return emptyText.isShown();
			}
		});
		AppRun.shown(emptyText);
		// With no rows the list itself must be hidden.
		assertFalse(empty.findViewById(R.id.collection_listview).isShown());
	}
}
