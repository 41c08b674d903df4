package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * From the Finding tab's category entry: a category's sub-categories open the product list for
 * that category, and the "all" entry's shop grid opens the shop's home, which loads its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	/** From home's Finding tab, the category screen, left as Android leaves home, once it lists the categories. */
	static CategoryActivity categories(Activity home) {
		AppRun.tap(home.findViewById(R.id.finding_tab));
		AppRun.tap(home.findViewById(R.id.category));
		final CategoryActivity categories = (CategoryActivity) AppRun.nextPausing(home);
		final ListView left = (ListView) categories.findViewById(R.id.list_categories);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return left.getChildCount() == 2 && categories.subCategories != null;
			}
		});
		return categories;
	}

	@Test
	public void categoryRowOpensProductListAndShopOpensShopHome() {
		AppRun.serve();
		AppRun.answer("getCategoryAll", "{\"returndata\":[{\"id\":\"1\",\"name\":\"Clothes\",\"subCategory\":"
				+ "[{\"id\":\"11\",\"name\":\"Shirts\",\"subCategory\":[{\"id\":\"111\",\"name\":\"T-shirts\"}]}]}]}");
		AppRun.answer("getOnlineHotShops", "{\"returndata\":[{\"id\":\"9\",\"name\":\"Shop Nine\"}]}");
		final CategoryActivity categories = categories(AppRun.home());
		ListView left = (ListView) categories.findViewById(R.id.list_categories);
		left.performItemClick(left.getChildAt(1), 1, 1);
		AppRun.idle();
		ListView sections = (ListView) categories.findViewById(R.id.list_sub);
		AdapterView<?> grid = (AdapterView<?>) sections.getChildAt(0).findViewById(R.id.grid_item);
		assertEquals("Shirts", AppRun.texts(sections.getChildAt(0)).split("\n    ")[1]);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("111", list.getStringExtra("cat_3"));

		left.performItemClick(left.getChildAt(0), 0, 0);
		AppRun.idle();
		AdapterView<?> shops = (AdapterView<?>) categories.findViewById(R.id.grid_sub);
		shops.performItemClick(shops.getChildAt(0), 0, 0);
		Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShopHomeRefreshActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("9", shop.getStringExtra("shopId"));
	}

	/**
	 * A shop opened from the "all" entry's grid, which the category screen leaves paused, loads its logo; back, a reload
	 * with no shops empties the grid, and the loading dialog that the reload shows goes.
	 */
	@Test
	public void aShopFromTheCategoryScreenShowsItsPictures() {
		AppRun.serve();
		AppRun.answer("getCategoryAll", "{'returndata':[{'id':'1','name':'Clothes','subCategory':[{'id':'11','name':'Shirts'}]}]}");
		AppRun.answer("getOnlineHotShops", "{'returndata':[{'id':'9','name':'Shop Nine'}]}");
		AppRun.answer("getShopInfoByShopId", "{'data':{'shopCount':12,'shop_id':'9','shop_name':'Shop Nine','shop_logo':'nine.jpg'}}");
		CategoryActivity categories = categories(AppRun.home());
		ListView left = (ListView) categories.findViewById(R.id.list_categories);
		left.performItemClick(left.getChildAt(0), 0, 0);
		AppRun.idle();
		final AdapterView<?> shops = (AdapterView<?>) categories.findViewById(R.id.grid_sub);
		shops.performItemClick(AppRun.shown(shops.getChildAt(0)), 0, 0);
		Activity shop = AppRun.nextPausing(categories);
		assertEquals(ShopHomeRefreshActivity.class, shop.getClass());
		AppRun.awaitRequest("images/nine-240-240.jpg");

		// Back on the category screen, which reloads, with no hot shops left: the grid empties.
		AppRun.answer("getOnlineHotShops", "{'returndata':[]}");
		shop.finish();
		AppRun.back(shop, categories);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return shops.getAdapter().getCount() == 0;
			}
		});
		assertFalse(categories.loadingDialog.isShowing());
	}
}
