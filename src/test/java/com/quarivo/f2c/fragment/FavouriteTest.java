/*
 * Opens a product from a home card and taps its favourite box while a user is stored in the
 * preferences. The request must carry the stored CMS user id and the card's product id, and the
 * box must end up checked. The home card's action id 501 links the card, the detail answer and the
 * favourite request.
 */
package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ProductDetailTest;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Signed in, the favourite box of a product's detail sends the favourite and shows it kept. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

	@Test
	public void favouriteBoxKeepsTheProduct() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":3,"
				+ "\"items\":[{\"t\":2,\"f\":3,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Coat of the day\",\"action\":{\"id\":\"501\"}}}]}]}}");
		// The detail answer is the one ProductDetailTest keeps, whose product shows as Wool coat.
		AppRun.answer("getGoodsDetailSpu_new", ProductDetailTest.DETAIL);
		AppRun.answer("favorite", "{\"status\":{\"code\":0}}");
		final Activity home = AppRun.home();
		// Signed in as LoginCallback stores a user.
		PreferenceStore.getUserPrefs().edit().putInt("USER_ID", 7).putInt("CMS_USER_ID", 8).commit();
		HomeFeedTest.shows(home, "Coat of the day");
		AppRun.tap(HomeFeedTest.scrollTo(home, "Coat of the day"));
		final Activity detail = AppRun.next(home);
		// Waiting for the product name means the detail answer has filled the page before the box
		// is used.
		HomeFeedTest.shows(detail, "Wool coat");

		final CheckBox box = (CheckBox) detail.findViewById(R.id.cb_favor_product);
		// scrolledTo brings the box on screen first, so the tap reaches a visible view.
		AppRun.tap(AppRun.scrolledTo(box));
		// x-uid 8 is the stored CMS_USER_ID, not USER_ID 7, and add 501 is the card's action id.
		assertTrue(AppRun.awaitRequest("favorite").contains("'x-uid':8,'stype':1,'add':501"));
		// The box is polled until it shows checked, after the favorite answer with code 0 has
		// arrived.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return box.isChecked();
			}
		});
	}
}
