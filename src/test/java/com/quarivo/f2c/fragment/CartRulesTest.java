/*
 * Loads a cart of two goods from one shop and checks how the cart sorts them. The off-sale good
 * stays out of the cart's rows and is reached through the settle bar instead. The good whose count
 * exceeds its stock blocks checkout. The off-sale screen's delete, once confirmed in its dialog,
 * sends a batch delete holding only the off-sale good. The test waits for the bar to show before
 * it reads the list, because the cart fills asynchronously.
 */
package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.FailCommodityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The cart's rules: goods off sale leave the rows for the off-sale bar, whose list clears them, and a count over the stock stops checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

	@Test
	public void offSaleGoodsLeaveTheRowsAndOverStockStopsCheckout() {
		AppRun.serve();
		// Tea asks for 6 against a stock of 5, and Cup, with status 2, is the good the batch
		// delete below clears.
		AppRun.answer("getShoppingCartInfo", "{\"data\":["
				+ "{\"id\":11,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Tea\",\"price\":10,\"inventory\":5,\"status\":4,\"shopingcart_number\":6},"
				+ "{\"id\":12,\"shop_id\":3,\"shop_name\":\"Shop A\",\"name\":\"Cup\",\"price\":4.5,\"inventory\":9,\"status\":2,\"shopingcart_number\":1}]}");
		Buyer.signIn(7);
		final Activity cart = ShoppingCartTest.cartFromProduct();
		final ListView list = (ListView) cart.findViewById(R.id.cartList);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The settle bar showing means the cart answer has been applied to the views.
				return cart.findViewById(R.id.cartSettleLayout).getVisibility() == View.VISIBLE;
			}
		});
		// One row remains: Tea; Cup has gone to the off-sale list.
		assertEquals(1, list.getAdapter().getCount());

		AppRun.tap(cart.findViewById(R.id.select_all_img));
		AppRun.tap(cart.findViewById(R.id.shopping_checkout));
		// Even with everything selected, checkout starts no activity, because 6 exceeds the stock
		// of 5.
		assertNull(shadowOf(cart).getNextStartedActivity());

		AppRun.tap(cart.findViewById(R.id.cartSettleLayout));
		Activity offSale = AppRun.next(cart);
		assertEquals(FailCommodityActivity.class, offSale.getClass());
		// The view with id 1 on the off-sale screen is tapped, and the confirm button of the
		// dialog that follows sends the delete.
		AppRun.tap(offSale.findViewById(1));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirmdelete));
		String cleared = AppRun.awaitRequest("deleteShoppingCartForBatch");
		// The batch holds only 12, Cup's id.
		assertTrue(cleared, cleared.contains("'goodsArr': [12]"));
	}
}
