/*
 * Opens the coupon list and the gift card list straight from intents built on the home activity,
 * each served one canned item, and waits until a row view is drawn in each list. The gift card
 * screen is taken through its lifecycle in steps, so that its empty notice can be checked between
 * create and start.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * My coupons and my gift cards, opened as the account page opens them: their rows size a column by
 * RelativeLayout params, so each row's layout must hold that column in a RelativeLayout, and the
 * gift cards' empty notice stays hidden while cards are on their way.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListsTest {

	@Test
	public void couponAndGiftCardRowsAreDrawn() {
		AppRun.serve();
		AppRun.answer("mergeValidCouponAndGiftCard", "{\"data\":{\"vaildCoupon\":[{\"id\":\"7\",\"sum\":50}]}}");
		AppRun.answer("getUserBindingGiftCardList", "{\"data\":[{\"id\":\"3\",\"price\":100}]}");
		Activity home = AppRun.home();

		// setup() runs create, start, resume and visible in one call.
		Activity coupons = Robolectric.buildActivity(MycouponsActivity.class,
				new Intent(home, MycouponsActivity.class)).setup().get();
		awaitRows((ListView) coupons.findViewById(R.id.list_view));

		ActivityController<MyGiftCardActivity> cards = Robolectric.buildActivity(MyGiftCardActivity.class,
				new Intent(home, MyGiftCardActivity.class)).create();
		// Right after create, before the card answer can come back, the empty notice must be GONE.
		assertEquals(View.GONE, cards.get().findViewById(R.id.gift_card_empty).getVisibility());
		awaitRows((ListView) cards.start().resume().visible().get().findViewById(R.id.listView));
	}

	/**
	 * getChildCount counts row views actually laid out, not adapter items, so this waits for a
	 * drawn row.
	 */
	private static void awaitRows(final ListView list) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
	}
}
