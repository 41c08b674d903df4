package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.ui.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A home card opens a shop's home, which shows the shop's name, its fans and, on its first tab, the
 * shop's goods two a row, where a tile opens its product; its sales tab shows the shop's posts, a
 * goods post among them, whose row opens its product, and a forwarded goods share; its comments tab
 * shows each review's text and the goods' attributes, and the reviewed product opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

	@Test
	public void shopHomeShowsShopAndItsGoods() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
				+ "\"items\":[{\"t\":2,\"f\":1,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Shop of the week\",\"action\":{\"id\":\"9\"}}}]}]}}");
		AppRun.answer("getShopInfoByShopId", "{\"data\":{\"shopCount\":12,\"shop_id\":\"9\",\"shop_name\":\"Shop Nine\"}}");
		AppRun.answer("getBrandCommentList", "{\"hasMore\":false,\"returndata\":[{\"id\":\"31\",\"user_id\":\"12\",\"name\":\"Bea\","
				+ "\"comment\":\"Fits well\",\"goods_series_id\":\"501\",\"goodsAttr\":[{\"name\":\"Colour\",\"value\":\"Red\"}]}]}");
		AppRun.answer("search", "{\"data\":{\"hits\":[{\"name\":\"Wool coat\",\"goods_series_id\":\"501\",\"min_price\":99},"
				+ "{\"name\":\"Silk scarf\",\"goods_series_id\":\"502\",\"min_price\":25},{\"name\":\"Felt hat\",\"goods_series_id\":\"503\",\"min_price\":40}]}}");
		AppRun.answer("getShopPosts", "{'hasMore':false,'returndata':[{'tid':'60','topicType':1,'user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletCont':'New in','commodityID':'79','commodityName':'Wool mitts','commodityPrice':15}\"},"
				+ "{'tid':'61','topicType':4,'user':{'id':'8','nickname':'Bob'},'content':\"{'inletCont':'Sold out by noon'}\"},"
				+ "{'tid':'62','topicType':5,'user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'type':1,'inletCont':'Worth it','topic_type':1,'good':{'goods_series_id':'79','content':'{commodityName:Mitten,commodityPrice:15,isOnSale:0}'}}\"}]}");
		final Activity home = AppRun.home();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ProductListTest.find(home.getWindow().getDecorView(), "Shop of the week") != null;
			}
		});
		AppRun.tap(HomeFeedTest.scrollTo(home, "Shop of the week"));
		final Activity shop = AppRun.next(home);
		assertEquals(ShopHomeRefreshActivity.class, shop.getClass());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				String texts = AppRun.texts(shop.getWindow().getDecorView());
				return texts.contains("Shop Nine") && texts.contains("Wool coat");
			}
		});
		assertTrue(AppRun.awaitRequest("search").contains("\"shop\":9"));
		assertEquals("12" + shop.getString(R.string.fans_label),
				((TextView) shop.findViewById(R.id.tv_brand_fans)).getText().toString());

		// Two goods a row, each tile opening its product; the odd last row shows its one tile alone.
		final ListView list = (ListView) shop.findViewById(R.id.brand_content_list);
		AppRun.tap((View) ProductListTest.find(list, "Silk scarf").getParent());
		assertEquals("502", ((GoodsSeries) AppRun.next(shop).getIntent().getSerializableExtra("goods_series")).prepayId);
		list.setSelection(list.getHeaderViewsCount() + 1);
		TemplatesTest.awaitText(shop, "Felt hat");
		View hat = (View) ProductListTest.find(list, "Felt hat").getParent();
		assertEquals(AppRun.texts(hat), AppRun.texts((View) hat.getParent()));
		AppRun.tap(hat);
		assertEquals("503", ((GoodsSeries) AppRun.next(shop).getIntent().getSerializableExtra("goods_series")).prepayId);

		// The header's tabs act while the tab bar on top, which the list's scroll listener shows once the header is
		// under the title bar, is hidden.
		list.setSelection(0);
		AppRun.idle();
		AppRun.tap(shop.findViewById(R.id.shop_sales_bt));
		// a goods post's row opens its product
		TemplatesTest.awaitText(shop, "Wool mitts");
		View mitts = ProductListTest.find(list, "Wool mitts");
		while (mitts.getParent() != list)
			mitts = (View) mitts.getParent();
		list.performItemClick(AppRun.shown(mitts), list.getPositionForView(mitts), 0);
		AppRun.next(shop);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.requests().toString().contains("'series_id':79");
			}
		});
		list.setSelection(list.getHeaderViewsCount() + 1);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				String texts = AppRun.texts(list);
				return texts.contains("Sold out by noon") && texts.contains("Bob");
			}
		});
		// a shared goods that is off sale, forwarded with a word
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				String texts = AppRun.texts(list);
				return texts.contains("Worth it") && texts.contains("Mitten") && texts.contains(shop.getString(R.string.goods_sold_out));
			}
		});
		list.setSelection(0);
		AppRun.idle();

		AppRun.tap(shop.findViewById(R.id.shop_comment_bt));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(list).populateItems();
				String texts = AppRun.texts(list);
				return texts.contains("Fits well") && texts.contains("Colour: Red");
			}
		});
		AppRun.tap(list.findViewById(R.id.product_image));
		assertEquals("501", AppRun.next(shop).getIntent().getStringExtra("series_id"));
	}

	/** With ten posts on the sales tab, its footer asks for the second page of posts, not the tenth. */
	@Test
	public void salesTabLoadsThePageAfterItsTenPosts() {
		Activity shop = openShop();
		StringBuilder posts = new StringBuilder();
		for (int i = 1; i <= 10; i++)
			posts.append(i > 1 ? "," : "").append("{'tid':'").append(60 + i)
					.append("','topicType':4,'user':{'id':'8','nickname':'Bob'},'content':\"{'inletCont':'Note ").append(i).append("'}\"}");
		AppRun.answer("getShopPosts", "{'hasMore':true,'returndata':[" + posts + "]}");
		AppRun.tap(shop.findViewById(R.id.shop_sales_bt));
		TemplatesTest.awaitText(shop, "Note 1");
		// a tap on the shop's name above the posts opens no post
		final ListView list = (ListView) shop.findViewById(R.id.brand_content_list);
		View name = shop.findViewById(R.id.tv_brand_name);
		list.performItemClick(AppRun.shown(name), list.getPositionForView(name), 0);
		// the user swipes down to the list's end and taps its footer
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				list.scrollListBy(list.getHeight());
				return list.findViewById(R.id.hint).isShown();
			}
		});
		AppRun.tap(list.findViewById(R.id.hint));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.requests().toString().contains("'page':1,");
			}
		});
	}

	/** A goods tile's picture on the shop's first tab is half the list wide, less its margins. */
	@Test
	public void goodsPicturesTakeHalfTheListWidth() {
		Activity shop = openShop();
		ListView list = (ListView) shop.findViewById(R.id.brand_content_list);
		assertEquals(list.getWidth() / 2 - DensityUtils.dip2px(shop, 16),
				((View) ProductListTest.find(list, "Wool coat").getParent()).findViewById(R.id.iv_left).getHeight());
	}

	/** Opens the shop of the week from home's card, with one goods, Wool coat, on its first tab. */
	private static Activity openShop() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':[{'uid':5,'type':1,'rC':3,"
				+ "'items':[{'t':2,'f':1,'w':1,'h':0.2,'ext':{'text':'Shop of the week','action':{'id':'9'}}}]}]}}");
		AppRun.answer("getShopInfoByShopId", "{'data':{'shopCount':12,'shop_id':'9','shop_name':'Shop Nine'}}");
		AppRun.answer("search", "{'data':{'hits':[{'name':'Wool coat','goods_series_id':'501','min_price':99}]}}");
		Activity home = AppRun.home();
		TemplatesTest.awaitText(home, "Shop of the week");
		AppRun.tap(HomeFeedTest.scrollTo(home, "Shop of the week"));
		Activity shop = AppRun.next(home);
		TemplatesTest.awaitText(shop, "Wool coat");
		return shop;
	}
}
