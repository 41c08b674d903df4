/*
 * Drives the real home screen under Robolectric against canned server answers keyed by request
 * name, and follows each activity a tap starts. One test takes the signed-out path to the login
 * page and then to the order page, passing the login result back by hand. The other signs in first
 * and polls until both badges show their totals.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * The Mine tab's gate: signed out, an entry asks for sign-in first and then opens its page; signed in,
 * the tab shows the counts of open orders and of goods in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabRulesTest {

	@Test
	public void signedOutEntryOpensItsPageOnceSignedIn() {
		AppRun.serve();
		// Reply to the frontLoginCas request, which the sign-in on the login page below relies on.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.rl_if2c_order));
		final Activity login = next(home);
		assertEquals(LoginActivity.class, login.getClass());
		AppRun.signIn(login);

		// as Android does, the finished sign-in hands its result to the tab that asked for it
		ShadowActivity signIn = shadowOf(login);
		// Without this hand-off the home screen never learns that sign-in finished, so the order
		// page would never be started.
		shadowOf(home).receiveResult(login.getIntent(), signIn.getResultCode(), signIn.getResultIntent());
		assertEquals(MyOrderActivity1.class, next(home).getClass());
	}

	@Test
	public void aSignedInUsersTabShowsTheOrderAndCartBadges() {
		AppRun.serve();
		// Worked number: the order badge is expected to show the sum of the three counts, 2 + 1 +
		// 3 = 6. The cart badge shows the data value 4 as given.
		AppRun.answer("getCountByStatusUserId", "{'s':'1','data':\"{'notpaycount':2,'tobeShippedCount':1,'notTakeoverCount':3}\"}");
		AppRun.answer("getShoppingCartGoodsCount", "{'s':'1','data':'4'}");
		CommunityTest.signIn();
		final Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		// Polls because the two counts come from separate answers, and the check passes only once
		// both texts are set.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return "6".equals(((TextView) home.findViewById(R.id.user_points)).getText().toString())
						&& "4".equals(((TextView) home.findViewById(R.id.offline_text)).getText().toString());
			}
		});
	}
}
