package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static com.quarivo.f2c.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.CategoryFragment;
import com.quarivo.f2c.fragment.CommunityFragment;
import com.quarivo.f2c.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;


/**
 * MainActivity, the side-menu host of another version: nothing in the running program starts it (its
 * callers are its own relogin receiver and ProductBaseInfoFragment1, out of the build), so it is opened
 * as they open it. Its menu rows switch tabs or ask a signed-out user to sign in and then show the row's
 * tab; its menu header and its home menu open the personal page (the home menu after a sign-in too), whose
 * title bar and entries open the user's info, the settings, the score, coupons, gift cards and orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void signedOutRowsSwitchTabsOrAskForSignIn() {
		AppRun.serve();
		AppRun.newProcess();
		MainActivity main = open();
		ListView rows = swipeOpen(main);
		assertEquals(5, rows.getCount());

		tapRow(rows, 1);
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(tab instanceof CategoryFragment);
		assertSame(main.getSlidingMenu().getContent(), tab.getView().getParent());
		// its brand request fails, and the loading dialog it showed goes
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog);
		AppRun.awaitRequest("getOnlineHotShops");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});

		tapRow(rows, 4);
		ShadowActivity.IntentForResult signIn = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(100, signIn.requestCode);
		assertEquals(6, signIn.intent.getIntExtra("position", -1));
		Activity login = next(main);
		assertEquals(LoginActivity.class, login.getClass());
		assertSame(tab, main.getSupportFragmentManager().findFragmentById(R.id.container));

		// signed in, the user is back on the tab of the row that asked
		new Instrumentation().callActivityOnPause(main);
		signIn(login);
		MomentsTest.returnResult(login, main);
		new Instrumentation().callActivityOnResume(main);
		AppRun.idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommunityFragment);
	}

	@Test
	public void signingInFromTheHomeMenuOpensThePersonalPage() {
		AppRun.serve();
		AppRun.newProcess();
		MainActivity main = open();
		ImRun.menu(main.findViewById(R.id.title_bar), 1);
		Activity login = next(main);
		assertEquals(LoginActivity.class, login.getClass());
		signIn(login);
		MomentsTest.returnResult(login, main);
		assertEquals(MyIf2cActivity.class, next(main).getClass());
	}

	@Test
	public void menuHeaderAndHomeMenuOpenThePersonalPage() {
		AppRun.serve();
		Buyer.signIn(8);
		MainActivity main = open();
		ImRun.menu(main.findViewById(R.id.title_bar), 1);
		Activity mine = next(main);
		assertEquals(MyIf2cActivity.class, mine.getClass());
		View bar = mine.findViewById(R.id.title_bar);
		tap(bar.findViewById(1));
		assertEquals(UserInfoActivity.class, next(mine).getClass());
		tap(bar.findViewById(2));
		assertEquals(SettingActivity.class, next(mine).getClass());
		tap(mine.findViewById(R.id.if2c_coupons));
		assertEquals(MycouponsActivity.class, next(mine).getClass());
		int[] rows = { R.id.account_text, R.id.user_points, R.id.menu_coupons, R.id.menu_giftcards, R.id.menu_orders,
				R.id.order_item_click_button };
		Class<?>[] pages = { UserInfoActivity.class, MyScoreActivity.class, MycouponsActivity.class,
				MyGiftCardActivity.class, MyOrderActivity1.class, MyOrderActivity1.class };
		for (int i = 0; i < rows.length; i++) {
			// the user scrolls the page to the entry
			View row = mine.findViewById(rows[i]);
			row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
			tap(row);
			assertEquals(pages[i], next(mine).getClass());
		}

		swipeOpen(main);
		tap(main.findViewById(R.id.menu_alreadylogin));
		assertEquals(MyIf2cActivity.class, next(main).getClass());
	}

	private static void signIn(final Activity login) {
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\",\"nickname\":\"Ann\","
				+ "\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		AppRun.signIn(login);
	}

	private static MainActivity open() {
		AppRun.bindServices();
		MainActivity main = (MainActivity) AppRun.show(Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get());
		AppRun.settle(500);
		return main;
	}

	/** A finger drags the content from the left edge to the right, and the menu behind it shows. */
	private static ListView swipeOpen(MainActivity main) {
		View root = main.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		int y = root.getHeight() / 2;
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, y, 0));
		for (int x = 25; x < root.getWidth(); x += 20)
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, root.getWidth() - 5, y, 0));
		AppRun.idle();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		return (ListView) main.findViewById(android.R.id.list);
	}

	private static void tapRow(ListView rows, int position) {
		View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
		assertTrue(row.isShown());
		rows.performItemClick(row, position, position);
		AppRun.idle();
	}
}
