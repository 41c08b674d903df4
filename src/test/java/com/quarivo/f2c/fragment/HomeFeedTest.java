/*
 * Drives the home feed, filled from scripted getHomeCardV3 answers, through the real home
 * activity. Shared helpers are used by other tests too. find walks the visible view tree for a
 * text view whose text equals the given text exactly. shows polls find until the text appears.
 * scrollTo scrolls the card list by half its height until the text shows whole, trying at most ten
 * times. Tests scroll or select list positions before tapping, because cards further down the list
 * are not laid out until they come into view. Cards are reached by climbing from a found text view
 * to its MouldItemView, then looking up the control inside that card.
 */
package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.HomepageUserStatusDetail;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.SubHomeActivity;
import com.quarivo.f2c.view.MouldItemView;
import com.quarivo.f2c.zxing.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The home feed fills from getHomeCardV3 with its author's name, and shows no layout text where the code sets its
 * own; the title bar's search entry opens the search and a card's element opens its sub-home, which fills, and whose
 * text tile opens the product list with its query. Wide and smart product tiles show with their pictures, with no
 * header band above a product card's tile; after a sign-in from the Msg tab the home tab shows its cards; a status
 * card opens its post, which offers a signed-out reader to sign in, and once that post is left the card's share sends
 * the card's own status. The title bar's menu item Barcode opens the
 * scanner, which the app declares.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Test
	public void cardsShowAndOpenTheSubHome() {
		AppRun.serve();
		// The card's nN value is the author name shown on the card, and its item's action id 5 is
		// what getIndexPageData is later asked with.
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":10,"
				+ "\"nN\":\"Ann\",\"items\":[{\"t\":2,\"f\":-1,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Red shoes\",\"action\":{\"id\":\"5\"}}}]}]}}");
		AppRun.answer("getIndexPageData", "{\"returndata\":{\"id\":5,\"date\":1000,\"cards\":[{\"type\":2,\"items\":[{\"t\":2,\"ext\":{\"text\":\"Sub card\"}},"
				+ "{\"t\":2,\"f\":2,\"y\":0.3,\"ext\":{\"text\":\"All red shoes\",\"action\":{\"key_word\":\"red shoes\",\"cat_1\":\"3\",\"cat_2\":\"31\","
				+ "\"cat_3\":\"311\",\"brand_id\":\"7\",\"shopId\":\"9\",\"country_id\":\"2\"}}}]}]}}");
		AppRun.answer("getHotWord", "{\"returndata\":\"red shoes\"}");
		Activity home = AppRun.home();
		shows(home, "Red shoes");
		shows(home, "Ann");
		String texts = AppRun.texts(home.getWindow().getDecorView());
		// Neither text may show, since the code sets its own text where the layout carries those.
		assertFalse(texts, texts.contains("Status") || texts.contains("Search top input"));

		// The title bar's more button shows the drawable title_add.
		assertEquals(R.drawable.title_add, shadowOf(((ImageView) home.findViewById(R.id.tbar_more)).getDrawable()).getCreatedFromResId());
		AppRun.tap(home.findViewById(R.id.search_top_input));
		final Activity search = AppRun.next(home);
		assertEquals(SearchActivity.class, search.getClass());
		// the hot word shows as the search input's hint, and an empty search runs it
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return "red shoes".contentEquals(((TextView) search.findViewById(R.id.search_input)).getHint());
			}
		});
		AppRun.shown(search.findViewById(R.id.search_input));
		((TextView) AppRun.shown(search.findViewById(R.id.search_edit))).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final Activity full = AppRun.next(search);
		assertEquals("red shoes", full.getIntent().getStringExtra("keyword"));
		// the stand-in has no search answer (404): the loading dialog goes and the search page stays
		AppRun.awaitRequest("search");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertFalse(full.isFinishing());

		// the card's elements lie below its header: the user scrolls down to them
		ListView cards = (ListView) home.findViewById(R.id.card_list);
		cards.scrollListBy(cards.getHeight());
		// Two scrolls, each by the list's full height, bring the card's element into view below
		// its header.
		cards.scrollListBy(cards.getHeight());
		AppRun.tap(find(home.getWindow().getDecorView(), "Red shoes"));
		Activity sub = AppRun.next(home);
		assertEquals(SubHomeActivity.class, sub.getClass());
		shows(sub, "Sub card");
		// The sub-home asks getIndexPageData with id:5, the card item's action id.
		assertTrue(AppRun.awaitRequest("getIndexPageData").contains("id:5"));

		// A sub-home text tile opens the product list with its action's query.
		AppRun.tap(find(sub.getWindow().getDecorView(), "All red shoes"));
		Intent list = AppRun.next(sub).getIntent();
		assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("red shoes", list.getStringExtra("key_word"));
		// All six values are joined into one string; country_id is read with getIntExtra, so the
		// action's 2 arrives as an int.
		assertEquals("3 31 311 7 9 2", list.getStringExtra("cat_1") + " " + list.getStringExtra("cat_2") + " " + list.getStringExtra("cat_3")
				+ " " + list.getStringExtra("brand_id") + " " + list.getStringExtra("shopId") + " " + list.getIntExtra("country_id", 0));
	}

	@Test
	public void cardsShowAgainAfterASignInFromTheMsgTab() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{\"returndata\":{\"id\":1,\"date\":1000,\"cards\":[{\"uid\":5,\"type\":1,\"rC\":10,"
				+ "\"items\":[{\"t\":2,\"f\":-1,\"w\":1,\"h\":0.2,\"ext\":{\"text\":\"Red shoes\"}}]}]}}");
		Activity home = ImRun.home();
		shows(home, "Red shoes");
		// ImRun.signIn signs in from the Msg tab, which stays checked afterwards.
		ImRun.signIn(home, "lena", 951);
		assertTrue(((RadioButton) home.findViewById(R.id.msg_tab)).isChecked());
		AppRun.tap(home.findViewById(R.id.home_tab));
		// After switching back, the home tab must show its cards again.
		shows(home, "Red shoes");
	}

	@Test
	public void wideAndSmartProductTilesShowWithTheirPictures() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':["
				+ "{'uid':5,'type':1,'rC':3,'h2w':0.2,'items':[{'t':3,'w':1,'h':1,'ext':{'name':'Wool coat','price':99,'url':'coat.jpg'}}]},"
				+ "{'uid':6,'type':1,'rC':20,'h2w':0.2,'items':[{'t':3,'w':0.5,'h':1,'ext':{'name':'Silk scarf','price':20,'url':'scarf.jpg'}}]}]}}");
		Activity home = AppRun.home();
		shows(home, "Wool coat");
		// a product card has no header band: its tile lies straight under its dividers
		View card = find(home.getWindow().getDecorView(), "Wool coat");
		// The loop climbs parents from the product's text to its MouldItemView, so the card's own
		// divider and content are found.
		while (!(card instanceof MouldItemView))
			card = (View) card.getParent();
		// The divider's bottom equal to the content's top means no header band lies between them.
		assertEquals(card.findViewById(R.id.divider).getBottom(), card.findViewById(R.id.container_content).getTop());
		// The request for the resized coat picture proves that the tile asked for its image.
		AppRun.awaitRequest("images/coat-480-0.jpg");
		((ListView) home.findViewById(R.id.card_list)).setSelection(2);
		shows(home, "Silk scarf");
	}

	/** A status card's text opens the status page on that post (its cid) and its author, and its sign-in prompt. */
	@Test
	public void aStatusCardOpensItsPost() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':[{'uid':8,'type':1,'rC':20,'cid':42,'nN':'Bob','con':'Morning run'}]}}");
		Activity home = AppRun.home();
		shows(home, "Morning run");
		AppRun.tap(scrollTo(home, "Morning run"));
		Activity status = AppRun.next(home);
		assertEquals(HomepageUserStatusDetail.class, status.getClass());
		assertFalse(status.isFinishing());
		assertTrue(AppRun.texts(status.getWindow().getDecorView()).contains("Bob"));
		String asked = AppRun.awaitRequest("active_info");
		// The status page asks active_info with the card's cid 42.
		assertTrue(asked, asked.contains("'cid':42"));
		// signed out, the page offers to sign in to comment
		AppRun.tap(status.findViewById(R.id.loginPrompt));
		// Tapping the sign-in prompt opens LoginActivity because no user is stored.
		assertEquals(LoginActivity.class, AppRun.next(status).getClass());
	}

	/**
	 * Signed in, a theme card without items takes a like, and a status card's own share, after its page was opened and
	 * left, sends that status to the circle.
	 */
	@Test
	public void aStatusCardSharesItselfAfterItsPageWasLeft() {
		AppRun.serve();
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':[{'uid':8,'type':1,'rC':20,'cid':706,'nN':'Bob','con':'Morning run'},"
				+ "{'uid':9,'type':1,'rC':21,'cid':707,'nN':'Cy','con':'Evening walk','items':[]}]}}");
		AppRun.answer("active_info", "{'returndata':{'tid':'706','topicType':4,'user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletCont':'Ran by the river','topic_type':4}\"}}");
		AppRun.answer("forwardblog", "{'status':{'code':'200'}}");
		// Buyer.signIn stores a user, so the like and the share below are allowed.
		Buyer.signIn(7);
		Activity home = AppRun.home();
		shows(home, "Morning run");
		// a theme card without items takes a like
		View theme = scrollTo(home, "Evening walk");
		while (!(theme instanceof MouldItemView))
			theme = (View) theme.getParent();
		// The like control of the item-less theme card has the id comment and is scrolled into
		// view before the tap.
		AppRun.tap(AppRun.scrolledTo(theme.findViewById(R.id.comment)));
		((ListView) home.findViewById(R.id.card_list)).setSelection(0);
		AppRun.tap(scrollTo(home, "Morning run"));
		Activity status = AppRun.next(home);
		shows(status, "Ran by the river");
		// The title bar's close button leaves the status page.
		AppRun.tap(status.findViewById(R.id.titlebar).findViewById(R.id.tbar_close));
		View card = scrollTo(home, "Morning run");
		while (!(card instanceof MouldItemView))
			card = (View) card.getParent();
		AppRun.tap(AppRun.scrolledTo(card.findViewById(R.id.text_share)));
		Activity share = AppRun.next(home);
		AppRun.tap(share.findViewById(R.id.linearLayout_ciclehaixuan));
		String sent = AppRun.awaitRequest("forwardblog");
		// ori_bid 706 is the card's own cid, not anything from the status page that was opened
		// before.
		assertTrue(sent, sent.contains("'ori_bid':706,"));
	}

	/** The Barcode item of home's title-bar menu opens the scanner, a screen the app declares. */
	@Test
	public void homeMenuBarcodeOpensTheDeclaredScanner() {
		AppRun.serve();
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.rl_title).findViewById(R.id.tbar_more));
		// The title bar menu is the latest popup window, and its content view is the ListView
		// clicked below; item 0 is Barcode.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// resolveActivity finds CaptureActivity only if the app declares it, so the check covers
		// the declaration as well as the intent.
		assertEquals(CaptureActivity.class.getName(), home.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
	}

	static void shows(final Activity activity, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// shows succeeds once find locates a visible text view with exactly the given text
				// anywhere in the window.
				return find(activity.getWindow().getDecorView(), text) != null;
			}
		});
	}

	/** The user scrolls the card list down until the text shows whole within it, and returns its view. */
	public static View scrollTo(Activity home, String text) {
		ListView cards = (ListView) home.findViewById(R.id.card_list);
		Rect shown = new Rect();
		// At most ten scrolls of half the list height each. Afterwards the method falls back to
		// the plain find, which may return a view that is only partly shown, or null.
		for (int i = 0; i < 10; i++) {
			View found = find(home.getWindow().getDecorView(), text);
			// The text counts as shown only when its visible rectangle is as tall as the view
			// itself, so a view cut off at an edge leads to another scroll.
			if (found != null && found.getGlobalVisibleRect(shown) && shown.height() == found.getHeight())
				return found;
			cards.scrollListBy(cards.getHeight() / 2);
			AppRun.idle();
		}
		return find(home.getWindow().getDecorView(), text);
	}

	static View find(View view, String text) {
		// A view that is gone or invisible hides its whole subtree, even children marked visible.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// contentEquals needs the whole text to match, so a longer text that only contains the
		// given text does not match.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The search runs depth first and returns the first match in child order.
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
