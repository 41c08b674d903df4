package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A home card opens a shop's home, which shows the shop's name and, on its first tab, the shop's goods;
 * its comments tab shows each review's text and the goods' attributes, and the reviewed product opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

	@Test
	public void shopHomeShowsShopAndItsGoods() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
				+ "\"items\":[{\"t\":2,\"f\":1,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Shop of the week\",\"action\":{\"id\":\"9\"}}}]}]}}");
		AppRun.answer("getShopInfoByShopId", "{\"data\":{\"shop_id\":\"9\",\"shop_name\":\"Shop Nine\"}}");
		AppRun.answer("getBrandCommentList", "{\"hasMore\":false,\"returndata\":[{\"id\":\"31\",\"user_id\":\"12\",\"name\":\"Bea\","
				+ "\"comment\":\"Fits well\",\"goods_series_id\":\"501\",\"goodsAttr\":[{\"name\":\"Colour\",\"value\":\"Red\"}]}]}");
		AppRun.answer("search", "{\"data\":{\"hits\":[{\"name\":\"Wool coat\",\"goods_series_id\":\"501\",\"min_price\":99}]}}");
		final Activity home = AppRun.home();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ProductListTest.find(home.getWindow().getDecorView(), "Shop of the week") != null;
			}
		});
		ProductListTest.find(home.getWindow().getDecorView(), "Shop of the week").performClick();
		final Activity shop = AppRun.next(home);
		assertEquals(ShopHomeRefreshActivity.class, shop.getClass());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				String texts = AppRun.texts(shop.getWindow().getDecorView());
				return texts.contains("Shop Nine") && texts.contains("Wool coat");
			}
		});
		assertTrue(AppRun.awaitRequest("search").contains("\"shop\":9"));

		// The header's tabs act while the tab bar on top, which the list's scroll listener shows once the header is
		// under the title bar, is hidden.
		AppRun.tap(shop.findViewById(R.id.shop_comment_bt));
		final ListView comments = (ListView) shop.findViewById(R.id.brand_content_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(comments).populateItems();
				String texts = AppRun.texts(comments);
				return texts.contains("Fits well") && texts.contains("Colour: Red");
			}
		});
		comments.findViewById(R.id.product_image).performClick();
		assertEquals("501", AppRun.next(shop).getIntent().getStringExtra("series_id"));
	}
}
