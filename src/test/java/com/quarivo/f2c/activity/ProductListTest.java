/*
 * Drives the product list opened from a home card under Robolectric, with canned answers for the
 * home card and the search. The first test taps the card's text and checks the result row. It then
 * picks a country in the sliding menu's expandable filters, reads the next search request, and
 * opens a product. The second enters a lowest price that is no number and reads the price range
 * sent. find walks only visible views, depth first, for an exact text.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * From a home card, the product list shows the search's products with their price and promotion,
 * offers the search's countries, brands and categories as filters (a chosen one goes into the next
 * search), and a row opens the product's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

	@Test
	public void listShowsProductsAndFiltersAndOpensDetail() {
		AppRun.serve();
		// One home card whose text is "Coats", with a search keyword as its action.
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
				+ "\"items\":[{\"t\":2,\"f\":2,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Coats\",\"action\":{\"key_word\":\"coat\"}}}]}]}}");
		// One hit with group_flag 1, plus one category, one brand and one country; these fill the
		// filter menu.
		AppRun.answer("search", "{\"data\":{\"hits\":[{\"name\":\"Wool coat\",\"goods_series_id\":\"501\",\"min_price\":99,"
				+ "\"comment_num\":\"12\",\"group_flag\":1}],\"category_info\":[{\"id\":\"31\",\"name\":\"Coats\",\"count\":1,\"level\":3}],"
				+ "\"brand_info\":[{\"id\":\"7\",\"name\":\"Acme\"}],\"country_info\":[{\"id\":\"2\",\"name\":\"Italy\"}],\"correct\":{\"hasCorrect\":0}}}");
		final Activity home = AppRun.home();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(home.getWindow().getDecorView(), "Coats") != null;
			}
		});
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coats"));
		final ProductListActivity list = (ProductListActivity) AppRun.next(home);
		final View content = list.getSlidingMenu().getContent();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(content).contains("Wool coat");
			}
		});
		String row = AppRun.texts(content.findViewById(R.id.list_data));
		// The row shows the lowest price of 99 and the group label that group_flag 1 brings.
		assertTrue(row, row.contains("99") && row.contains("团购"));

		// The title bar's confirm button opens the filter side of the sliding menu.
		AppRun.tap(content.findViewById(R.id.tbar_confirm));
		View menu = list.getSlidingMenu().getMenu();
		ExpandableListView filters = (ExpandableListView) menu.findViewById(R.id.slidingmenu_list_categories);
		filters.expandGroup(0);
		AppRun.idle();
		// The position is counted past the list's header views; the assertion below confirms that
		// the row there holds the country.
		int italy = filters.getHeaderViewsCount() + 2;
		assertEquals("Italy", ((TextView) find(filters.getChildAt(italy), "Italy")).getText().toString());
		filters.performItemClick(filters.getChildAt(italy), italy, italy);
		AppRun.tap(menu.findViewById(R.id.button_search));
		// The first matching search request may be the opening one, so the test then polls all
		// requests for the chosen country's id of 2.
		assertTrue(AppRun.awaitRequest("search").length() > 0);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.requests().toString().contains("\"country\":2");
			}
		});

		final ListView rows = (ListView) content.findViewById(R.id.list_data);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the adapter holds the new search's single product before reading the
				// rows.
				return list.goodsAdapter.getCount() == 1;
			}
		});
		// The product row comes right after the headers.
		int first = rows.getHeaderViewsCount();
		// the list takes the height below the sort bar: its row shows on the screen
		assertTrue(rows.getChildAt(first).getGlobalVisibleRect(new Rect()));
		rows.performItemClick(rows.getChildAt(first), first, first);
		ProductDetailActivity detail = (ProductDetailActivity) AppRun.next(list);
		// The detail screen gets the hit's goods_series_id.
		assertEquals("501", detail.getSeriesId());
	}

	/** A lowest price that is no number, a lone decimal point, searches from 0 as an empty one does. */
	@Test
	public void aLowestPriceThatIsNoNumberSearchesFromZero() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':[{'uid':5,'type':1,'rC':3,"
				+ "'items':[{'t':2,'f':2,'w':1,'h':0.2,'ext':{'text':'Coats','action':{'key_word':'coat'}}}]}]}}");
		AppRun.answer("search", "{'data':{'hits':[{'name':'Wool coat','goods_series_id':'501','min_price':99}],'correct':{'hasCorrect':0}}}");
		Activity home = AppRun.home();
		TemplatesTest.awaitText(home, "Coats");
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coats"));
		ProductListActivity list = (ProductListActivity) AppRun.next(home);
		AppRun.tap(list.getSlidingMenu().getContent().findViewById(R.id.tbar_confirm));
		View menu = list.getSlidingMenu().getMenu();
		((EditText) menu.findViewById(R.id.slidingmenu_pricerange_min)).setText(".");
		AppRun.tap(menu.findViewById(R.id.button_search));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The price range is sent as lowest and highest joined by an underscore. With "."
				// and no highest price, this gives 0 and 999999.
				return AppRun.requests().toString().contains("\"price\":\"0_999999\"");
			}
		});
	}

	static View find(View view, String text) {
		// Unlike the orders test's search, a view that is not visible is skipped along with all of
		// its children.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// contentEquals compares the text as a CharSequence without converting it to a String
		// first.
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
