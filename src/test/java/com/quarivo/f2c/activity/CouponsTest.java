/*
 * Serves one merged list holding a gift card (type 0) and a coupon (type 1), reaches the coupons
 * screen from the personal page, and checks both rows' texts. It then works the two title-bar
 * popups. The tab chooser's chosen item becomes the title text, and the more menu's first item
 * opens the gift card binding form. The bind request is checked for the typed card number.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The coupons screen: a gift card and a coupon in the list, the title that follows the tab chosen, and a gift card bound from the
 * title menu, whose items say what they bind.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

	@Test
	public void couponsAndGiftCardsShowAndAGiftCardBinds() {
		AppRun.serve();
		AppRun.answer("mergeAllCouponAndGiftCard", "{\"data\":{\"dataList\":["
				+ "{\"type\":0,\"giftcard_number\":\"G100\",\"giftcard_balance\":50,\"giftcard_create_time\":\"2014-05-01\"},"
				+ "{\"type\":1,\"coupon_sum\":10,\"coupon_total\":99,\"coupon_shop_name\":\"Shop A\",\"coupon_date_to\":\"2014-06-01\",\"status\":1}]}}");
		AppRun.answer("giftCardBindingAndUsed", "{\"s\":\"1\"}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		final Activity coupons = OrdersTest.mine(home, R.id.rl_if2c_homepage);
		assertEquals(MyCouponsAndGiftcardActivity.class, coupons.getClass());
		final ListView list = (ListView) coupons.findViewById(R.id.listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Shop A");
			}
		});
		String rows = AppRun.texts(list);
		// The gift card shows its number and the coupon its date_to; the wait above watched for
		// the coupon's shop name.
		assertTrue(rows, rows.contains("G100") && rows.contains("2014-06-01"));
		// Neither word may appear anywhere in the rows.
		assertFalse(rows, rows.contains("Expend") || rows.contains("Summary"));
		// the list lies on the screen below the title bar, the network notice hidden
		AppRun.shown(list.getChildAt(list.getHeaderViewsCount()));

		// the title follows the tab chosen under it
		AppRun.tap(coupons.findViewById(R.id.tbar_title_extra_container));
		// The tab chooser opens as a popup window whose content is a ListView. Its rows are built
		// by hand before an item is found by its text and clicked.
		ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(tabs).populateItems();
		shadowOf(tabs).performItemClick(shadowOf(tabs).findIndexOfItemContainingText("My gift cards"));
		// Lets the click's posted work run, so the title text is updated before it is read.
		AppRun.idle();
		assertEquals("My gift cards", ((TextView) AppRun.shown(coupons.findViewById(R.id.tbar_title_extra_text))).getText().toString());

		AppRun.tap(coupons.findViewById(R.id.tbar_more));
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(menu).populateItems();
		assertEquals("Bind gift card", AppRun.texts(menu.getChildAt(0)).trim());
		assertEquals("Bind coupon", AppRun.texts(menu.getChildAt(1)).trim());
		// Clicks the real ListView so the menu's own item listener runs; position 0 is Bind gift
		// card.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		Activity bind = AppRun.next(coupons);
		assertEquals(BindingGiftCardActivity.class, bind.getClass());
		((EditText) bind.findViewById(R.id.giftcard_num)).setText("G200");
		((EditText) bind.findViewById(R.id.giftcard_pd)).setText("123456");
		AppRun.tap(bind.findViewById(R.id.giftcardbind));
		// The typed card number must appear in the request sent.
		assertTrue(AppRun.awaitRequest("giftCardBindingAndUsed").contains("G200"));
	}
}
