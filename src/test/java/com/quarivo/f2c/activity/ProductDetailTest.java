package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A home card opens a product's detail: its name, brand, price and attributes show from
 * getGoodsDetailSpu_new and it is on sale; its first comment shows and opens the comments page;
 * "Select condition" opens the attribute screen and "Brand home" the product's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	public static final String DETAIL = "{\"returndata\":{\"data\":{\"spuImg\":[{\"img_key\":\"coat\",\"img_suffix\":\"jpg\",\"image_type\":1}],"
			+ "\"SpuInfo\":{\"name\":\"Wool coat\",\"shop_id\":\"9\",\"shop_name\":\"Shop Nine\",\"brandName\":\"Acme\",\"goods_status\":4,"
			+ "\"category_id\":\"31\",\"spuAttribute\":{\"id\":\"88\",\"brand_id\":\"7\",\"goods_attr\":[{\"id\":\"77\",\"name\":\"Colour\","
			+ "\"values\":[{\"id\":\"201\",\"value\":\"Red\"}]}]}}},"
			+ "\"attrArr\":{\"121\":\"[201]\"},\"priceArr\":{\"121\":{\"price\":\"120\",\"inventory\":\"5\",\"promotion_price\":\"99\"}}}}";

	@Test
	public void detailShowsProductAndOpensItsShop() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
				+ "\"items\":[{\"t\":2,\"f\":3,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Coat of the day\",\"action\":{\"id\":\"501\"}}}]}]}}");
		AppRun.answer("getGoodsDetailSpu_new", DETAIL);
		String comments = "{\"data\":{\"count\":\"1\",\"comments\":[{\"id\":\"3\",\"comment\":\"Warm and soft\",\"star\":4,"
				+ "\"comment_time\":1000,\"userInfo\":{\"user_id\":\"12\",\"name\":\"Bea\"}}]}}";
		AppRun.answer("loadProductReviews", comments);
		AppRun.answer("getGoodsCommentList", comments);
		final Activity home = AppRun.home();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ProductListTest.find(home.getWindow().getDecorView(), "Coat of the day") != null;
			}
		});
		ProductListTest.find(home.getWindow().getDecorView(), "Coat of the day").performClick();
		final Activity detail = AppRun.next(home);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail.getWindow().getDecorView()).contains("Wool coat");
			}
		});
		String texts = AppRun.texts(detail.getWindow().getDecorView());
		assertTrue(texts, texts.contains("Acme") && texts.contains("120") && texts.contains("99") && texts.contains("Red"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_buy_now).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_sold_out).getVisibility());

		detail.findViewById(R.id.tv_select_condition).performClick();
		Activity attrs = AppRun.next(detail);
		assertTrue(AppRun.texts(attrs.getWindow().getDecorView()).contains("120"));
		attrs.finish();

		detail.findViewById(R.id.btn_brand_home).performClick();
		Activity shop = AppRun.next(detail);
		assertEquals("9", shop.getIntent().getStringExtra("shopId"));

		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail.findViewById(R.id.detail_top)).contains("Warm and soft");
			}
		});
		detail.findViewById(R.id.detail_top).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail.findViewById(R.id.framelayout)).contains("Bea");
			}
		});
	}
}
