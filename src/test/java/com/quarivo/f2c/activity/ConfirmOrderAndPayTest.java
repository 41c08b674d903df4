/*
 * Scripts a whole purchase against canned server answers, keyed by request name, then drives the
 * real screens in turn: the cart, the confirm screen, the coupon picker and the pay screen, each
 * reached through AppRun.next from the one before. The first test checks what the screens send:
 * the order's address and coupon ids, and the pay request's path. The second test calls
 * PriceCalculator directly with a one-shop list, with no screen involved.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.ShoppingCartTest;
import com.quarivo.f2c.mould.types.ShopFreight;
import com.quarivo.f2c.mould.types.PriceCalculator;
import com.quarivo.f2c.mould.types.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * From a product put in the cart, through the cart's checkout: the order with the default address and a chosen coupon is
 * confirmed and paid with Alipay, which answers unpaid; a coupon counts for the whole order or up to its shop's total.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderAndPayTest {

	@Test
	public void confirmedOrderReachesAlipayUnpaid() {
		AppRun.serve();
		AppRun.answer("getShoppingCartInfo", "{\"data\":[{\"id\":11,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Tea\","
				+ "\"price\":10,\"inventory\":5,\"status\":4,\"shopingcart_number\":2}]}");
		AppRun.answer("getUserAddresssInfoByUserId", "{\"data\":[{\"id\":\"21\",\"consignee\":\"Li Lei\",\"phone\":\"13800000000\","
				+ "\"address\":\"1 Long Road\",\"province_name\":\"Zhejiang\",\"city_name\":\"Hangzhou\",\"area_name\":\"Xihu\",\"city_id\":5,\"is_default\":1}]}");
		// One shop totals 20, which is Tea at 10 times 2. Its second freight group carries Cup
		// with no freight list, and the confirm screen must still show Cup.
		AppRun.answer("getGoodsDetailList", "{\"data\":{\"shop_list\":[{\"shopName\":\"Shop A\",\"shopId\":\"3\",\"shopTotalPrice\":20,"
				+ "\"freightInfoForOrderList\":[{\"freithToList\":[{\"code\":\"EMS\",\"name\":\"EMS\",\"freight\":0}],\"goodsDetailList\":[{\"goodsId\":\"11\",\"name\":\"Tea\",\"price\":10,\"promotionPrice\":10,\"willBuyNumber\":2}]},"
				+ "{\"goodsDetailList\":[{\"goodsId\":\"12\",\"name\":\"Cup\",\"price\":5,\"promotionPrice\":5,\"willBuyNumber\":1}]}]}]}}");
		// The only valid coupon takes 5 off, so against the shop total of 20 the confirm screen
		// should show 15.00.
		AppRun.answer("getUserCouponByGoodsInfo", "{\"data\":{\"vaildCoupon\":[{\"id\":41,\"sum\":5,\"total\":10,\"category_name\":\"Cash coupon\",\"shop_id\":\"3\",\"date_to\":\"2030-01-01\"}]}}");
		AppRun.answer("addOrderMob", "{\"s\":\"1\",\"data\":{\"Num\":\"20\",\"orderBatchNum\":\"B100\"}}");
		AppRun.answer("getOrderDetailByOrderBatchNum", "{\"data\":{\"id\":\"31\",\"orderBatchNum\":\"B100\",\"pay_limit_time\":\"1800000\"}}");
		AppRun.answer("getPayRecordId", "{\"data\":\"R9\"}");
		AppRun.answer("amount", "{\"data\":\"partner=1&out_trade_no=R9\"}");
		Buyer.signIn(7);
		final Activity cart = ShoppingCartTest.cartFromProduct();
		final ListView rows = (ListView) cart.findViewById(R.id.cartList);
		// The cart loads its rows asynchronously, so select-all and checkout are tapped only once
		// the single Tea row is in the adapter.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1;
			}
		});
		AppRun.tap(cart.findViewById(R.id.select_all_img));
		AppRun.tap(cart.findViewById(R.id.shopping_checkout));

		final Activity confirm = AppRun.next(cart);
		assertEquals(ConfirmOrderActivity.class, confirm.getClass());
		final ListView list = (ListView) confirm.findViewById(R.id.confirm_order_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Tea");
			}
		});
		String shown = AppRun.texts(list);
		assertTrue(shown, shown.contains("Li Lei") && shown.contains("1 Long Road") && shown.contains("Cup"));
		// The coupon row is tapped only after the coupon answer has been requested, and the screen
		// is given time to apply it.
		AppRun.awaitRequest("getUserCouponByGoodsInfo");
		AppRun.settle(300);
		AppRun.tap(OrdersTest.reveal(list, R.id.coupon_layout));
		Activity coupons = AppRun.next(confirm);
		assertEquals(AvailableCoupons.class, coupons.getClass());
		ListView offered = (ListView) coupons.findViewById(R.id.coupon_list2);
		// Builds the picker's row views without a layout pass, so their texts can be read and row
		// 0 clicked.
		shadowOf(offered).populateItems();
		assertTrue(AppRun.texts(offered).contains("Cash coupon"));
		shadowOf(offered).performItemClick(0);
		// Robolectric does not carry a finished activity's result back to its caller, so the
		// picker's result code and intent are handed to the confirm screen by hand.
		shadowOf(confirm).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		String total = AppRun.texts(confirm.getWindow().getDecorView());
		assertTrue(total, total.contains("15.00"));
		AppRun.tap(confirm.findViewById(R.id.submit_btn));
		String order = AppRun.awaitRequest("addOrderMob");
		// The address id may be sent with either quoting style, so both forms are accepted.
		assertTrue(order, order.contains("'address_id':'21'") || order.contains("\"address_id\":\"21\""));
		assertTrue(order, order.contains("\"coupon_ids\":[41]"));

		Activity pay = AppRun.next(confirm);
		assertEquals(PayActivity.class, pay.getClass());
		AppRun.tap(pay.findViewById(R.id.pay_alipay));
		String payRequest = AppRun.awaitRequest("amount");
		assertTrue(payRequest, payRequest.startsWith("GET /pay/wealthcenter/paysdkrequest "));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Alipay's answer shows only as a toast, so this waits until the latest toast's
				// trimmed text equals the expected message.
				return ShadowToast.getLatestToast() != null && "用户取消支付".equals(AppRun.texts(ShadowToast.getLatestToast().getView()).trim());
			}
		});
		// After the unpaid answer the pay screen starts nothing further.
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void aCouponCountsForTheWholeOrderOrUpToItsShopsTotal() {
		ShopFreight shop = new ShopFreight();
		shop.shopId = "3";
		shop.shopTotalPrice = 20;
		PriceCalculator pricing = new PriceCalculator();
		pricing.promotionList = new ArrayList(Arrays.asList(coupon("41", "0", 5)));
		// A coupon whose shopId "0" matches no listed shop gives its full 5 off the order total of
		// 20, and names itself in promotionDesc.
		pricing.calculate(20, 0, Arrays.asList(shop));
		assertEquals(5, pricing.promotionAmount, 0);
		assertEquals("41", pricing.promotionDesc);
		pricing.promotionList = new ArrayList(Arrays.asList(coupon("42", "3", 50)));
		// A coupon for shop 3 worth 50 counts only up to that shop's total, so the amount is 20,
		// not 50.
		pricing.calculate(20, 0, Arrays.asList(shop));
		assertEquals(20, pricing.promotionAmount, 0);
		assertEquals("42", pricing.promotionDesc);
	}

	/**
	 * Builds a coupon as a Product holding only an id, a shop id and a sum; its other fields keep
	 * their defaults.
	 */
	static Product coupon(String id, String shopId, double sum) {
		Product coupon = new Product();
		coupon.id = id;
		coupon.shopId = shopId;
		coupon.sum = sum;
		return coupon;
	}
}
