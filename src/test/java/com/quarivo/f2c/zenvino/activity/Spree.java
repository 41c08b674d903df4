package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * What the group-buying tests share: a user signed in through the Mine tab's sign-in screen, and
 * finding what a screen shows.
 */
final class Spree {

	private Spree() {
	}

	/** From the start to home, signed in as user 7 (CMS id 7, f2c id 8) of the given vip type. */
	static Activity signedIn(String vipType) {
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"" + vipType
				+ "\",\"nickname\":\"Ann\"}");
		Activity home = AppRun.home();
		home.findViewById(R.id.mine_tab).performClick();
		AppRun.idle();
		home.findViewById(R.id.menu_alreadylogin).performClick();
		final Activity login = AppRun.next(home);
		((EditText) login.findViewById(R.id.et_user_name)).setText("ann");
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		login.findViewById(R.id.bt_login).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return home;
	}

	/** The first shown view with this id under the screen, or null. */
	static View find(Activity screen, int id) {
		return find(screen.getWindow().getDecorView(), id);
	}

	private static View find(View view, int id) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view.getId() == id)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits until the screen shows this text. */
	static void awaitText(final Activity screen, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/** Waits until the list holds this many rows besides its header and footer views. */
	static void awaitRows(final ListView list, final int rows) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount()
						- list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
			}
		});
	}

	/** Scrolls the list to its first row, as a user's swipe does. */
	static void scrollToRows(ListView list) {
		list.setSelection(list.getHeaderViewsCount());
		AppRun.idle();
	}

	/** The text of the last toast shown. */
	static String toast() {
		return ShadowToast.getLatestToast() == null ? "" : AppRun.texts(ShadowToast.getLatestToast().getView());
	}

	/** How many requests of this key the stand-in got. */
	static int count(String key) {
		int n = 0;
		for (String line : AppRun.requests())
			if (line.contains(" key=" + key + " "))
				n++;
		return n;
	}
}
