/*
 * Helpers that every group-buying test uses to reach a screen and wait on it. signedIn starts the
 * app and signs in, and fromHomeCard, fromFinding and firstActivity walk on from the home it
 * returns. The wait helpers poll through AppRun.await until a view, text or row count appears. The
 * helpers only tap and wait, so any answer a screen needs must be registered with AppRun.answer
 * before the helper that opens it. Both recursive finders treat a view that is not VISIBLE as
 * hiding its whole subtree, so they match only what a user could see.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
		// The sign-in answer fixes uid 7 and fid 8 for every test, which is why requests are
		// checked for userId 7 or uid 7.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"" + vipType
				+ "\",\"nickname\":\"Ann\",\"unfinishedNum\":\"0\"}");
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		// menu_alreadylogin on the Mine tab opens the login screen, which is taken with next and
		// signed in through.
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		final Activity login = AppRun.next(home);
		AppRun.signIn(login);
		// Home, not the login screen, is returned, so callers walk on from home.
		return home;
	}

	/** Home's feed holds a card whose tap opens group buying; answered before the start. */
	static void answerHomeCard() {
		// The card's single item carries the text "Group buying" that fromHomeCard searches for.
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,"
				+ "\"rC\":3,\"items\":[{\"t\":2,\"f\":6,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Group buying\","
				+ "\"action\":{\"type\":3}}}]}]}}");
	}

	/** Home's group-buying card, scrolled to as its user does, opens the activities list. */
	static Activity fromHomeCard(final Activity home) {
		AppRun.tap(home.findViewById(R.id.home_tab));
		// The card exists only once getHomeCardV3 is answered, so its text is polled for rather
		// than looked up once.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return findText(home.getWindow().getDecorView(), "Group buying") != null;
			}
		});
		// The text is looked up again because the callable only answers true or false. scrolledTo
		// brings the card into view before the tap.
		AppRun.tap(AppRun.scrolledTo(findText(home.getWindow().getDecorView(), "Group buying")));
		return AppRun.next(home);
	}

	/** The Finding tab's group-buying row opens it as the signed-in user's type has it. */
	static Activity fromFinding(Activity home) {
		AppRun.tap(home.findViewById(R.id.finding_tab));
		AppRun.tap(home.findViewById(R.id.globalSpree));
		return AppRun.next(home);
	}

	/** The seller's first activity, opened from its row in the group-buying list that Finding opens. */
	static Activity firstActivity(Activity home) {
		Activity mine = fromFinding(home);
		ListView activities = (ListView) mine.findViewById(R.id.lv_list);
		awaitRows(activities, 1);
		// The row is clicked as child 1 at position 1 as soon as the row count reaches one.
		activities.performItemClick(activities.getChildAt(1), 1, 1);
		return AppRun.next(mine);
	}

	/**
	 * Depth-first search for a visible TextView whose text equals the string exactly. The first
	 * match in child order wins, and null means no visible view holds it.
	 */
	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// contentEquals compares characters against the CharSequence, so styled text with the same
		// characters still matches.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first shown view with this id under the screen, or null. */
	static View find(Activity screen, int id) {
		// Starting at the decor view covers the whole window, including bars outside the content
		// area such as title bars.
		return find(screen.getWindow().getDecorView(), id);
	}

	/** Waits until the screen shows the view of this id, as one that a fragment adds once its answer is in. */
	static View awaitShown(final Activity screen, final int id) {
		// Polls until the visible view exists, then looks it up once more to return it.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(screen, id) != null;
			}
		});
		return find(screen, id);
	}

	/**
	 * Same walk as findText but matched by id. A hidden parent stops the search beneath it, so an
	 * id present in both a hidden and a visible branch returns the visible one.
	 */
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
				// contains lets the text match inside any longer run of window text, such as a
				// label followed by a value.
				return AppRun.texts(screen.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/** Waits until the list holds this many rows besides its header and footer views. */
	static void awaitRows(final ListView list, final int rows) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// A null adapter counts as not ready. Headers and footers are subtracted so that
				// rows means data rows, and the wait ends only on an exact count, not on at least
				// that many.
				return list.getAdapter() != null && list.getAdapter().getCount()
						- list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
			}
		});
	}

	/** Scrolls the list to its first row, as a user's swipe does. */
	static void scrollToRows(ListView list) {
		// Selecting the header count puts the first data row at the top, and idle lets layout run
		// so that the list's children are rows afterwards.
		list.setSelection(list.getHeaderViewsCount());
		AppRun.idle();
	}

	/** The text of the last toast shown. */
	static String toast() {
		// An empty string is returned when no toast has been shown, so callers can use contains
		// without a null check.
		return ShadowToast.getLatestToast() == null ? "" : AppRun.texts(ShadowToast.getLatestToast().getView());
	}

	/** How many requests of this key the stand-in got. */
	static int count(String key) {
		int n = 0;
		// Matching " key=" + key + " " with spaces on both sides keeps a key that is a prefix of
		// another apart. For example, activitylist is not counted for activitylistbybuyer.
		for (String line : AppRun.requests())
			if (line.contains(" key=" + key + " "))
				n++;
		return n;
	}
}
