/*
 * Drives the app under Robolectric, with AppRun and ImRun serving canned server answers keyed by
 * request name and stepping from each activity to the next one it starts. The first test registers
 * PhoneBook under the contacts authority so that the address-book screen reads its rows. It then
 * follows one signed-in session through add-contacts, invite, contacts, search and a user page,
 * and keeps the add activity so it can use its search box and entries again. The second test signs
 * in a buyer and waits for the recommended list. The helper row scrolls a list until the wanted
 * row is laid out before reading its text.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.concurrent.Callable;

/**
 * Contacts as their user has them: the home menu's address book asks for sign-in; then, from the Msg
 * tab's add-contacts screen, the address book finds a phone book entry the server knows and its row
 * adds him as a buddy, who then opens his chat from the Msg tab's contacts, and an entry that is no
 * user is invited by SMS to his number; the search finds the buddy, whose page shows his user name,
 * knows him for a buddy and whose button deletes him; add-attention lists its groups in the menu its
 * add button opens. The Mine tab's contacts list recommended people with their names and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBuddyTest {

	/** The phone's address book: one person with one number. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Returning true marks the provider as loaded, so the resolver accepts it.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * Selection, arguments and order are ignored, and the values fill the requested columns by
		 * position; MatrixCursor.addRow throws IllegalArgumentException if the caller asks for a
		 * column count other than four.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// The number is written with spaces here, while the server answer and the expected SMS
			// target carry the same digits without them.
			cursor.addRow(new Object[] { 1L, "Dave", "138 0000 0001", 2 });
			cursor.addRow(new Object[] { 2L, "Frank", "138 0000 0002", 2 });
			return cursor;
		}

		/**
		 * The remaining operations store nothing and return null or 0.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The row of the list that holds this text, scrolled to as a finger would. */
	static View row(ListView list, String text) {
		// Each index is selected and the looper idled so that the list lays out around it. A
		// ListView only holds views for visible rows, so the child is found relative to the first
		// visible position: at i = 12 with position 9 first, child 3 is read.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.setSelection(i);
			AppRun.idle();
			View row = list.getChildAt(i - list.getFirstVisiblePosition());
			if (AppRun.texts(row).contains(text))
				return row;
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void addressBookAddsABuddyAndInvitesAFriendSearchOpensThePageThatDeletesHim() {
		AppRun.serve();
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
		// Dave comes back with status "1" and a user name, and Frank with "0" and none; the test
		// expects the first to be added and the second to be invited.
		AppRun.answer("cas/getMyContactsStatus.do", "{\"status\":{\"code\":0},\"returndata\":[{\"otherId\":77,"
				+ "\"phone\":\"13800000001\",\"status\":\"1\",\"username\":\"dave\",\"name\":{\"firstName\":\"Dave\"}},"
				+ "{\"otherId\":78,\"phone\":\"13800000002\",\"status\":\"0\",\"name\":{\"firstName\":\"Frank\"}}]}");
		Activity home = ImRun.home();
		// Item 3 of the home title menu asks for sign-in, and signInOn signs in as erin on the
		// screen it opened.
		ImRun.menu(home.findViewById(R.id.rl_title), 3);
		ImRun.signInOn(AppRun.next(home), "erin", 701);
		AppRun.tap(home.findViewById(R.id.msg_tab));
		// On the Msg title, item 3 opens add-contacts; item 1, used later, opens the contacts
		// list.
		ImRun.menu(home.findViewById(R.id.consult_title_bar), 3);
		Activity add = AppRun.next(home);

		AppRun.tap(add.findViewById(R.id.contacts_addformnative));
		Activity book = AppRun.next(add);
		AppRun.tap(book.findViewById(R.id.start_button));
		final ListView list = (ListView) book.findViewById(R.id.list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The list fills only after start_button, so the test polls for three items from
				// the two book entries rather than asserting at once.
				return list.getAdapter().getCount() == 3;
			}
		});
		// the list takes the height below the title, the A-Z bar beside it
		View bar = book.findViewById(R.id.sideBar);
		assertTrue(bar.isShown() && bar.getLeft() >= list.getRight() && bar.getHeight() == list.getHeight());
		assertEquals(((View) list.getParent()).getHeight(), list.getHeight());
		// Dave's action adds him, and the wait polls ImManager until it counts him as a buddy.
		AppRun.tap(row(list, "Dave").findViewById(R.id.tv_action));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ImManager.getInstance().isBuddy("dave");
			}
		});

		// Frank's action opens an invite screen instead of adding him.
		AppRun.tap(row(list, "Frank").findViewById(R.id.tv_action));
		Activity invite = AppRun.next(book);
		((EditText) invite.findViewById(R.id.inputEdit)).setText("join me");
		// The title bar's child with id 1 is the view whose tap starts the SMS intent checked
		// below.
		AppRun.tap(invite.findViewById(R.id.add_user_title_bar).findViewById(1));
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000002", sms.getDataString());

		ImRun.menu(home.findViewById(R.id.consult_title_bar), 1);
		Activity contacts = AppRun.next(home);
		final ListView buddies = (ListView) contacts.findViewById(R.id.address_book_buddy_list);
		// A one-element array lets the anonymous Callable store the index it finds; -1 means none
		// yet, and the last row that matches wins.
		final int[] dave = { -1 };
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < buddies.getAdapter().getCount(); i++)
					if (AppRun.texts(buddies.getAdapter().getView(i, null, buddies)).contains("dave"))
						dave[0] = i;
				return dave[0] >= 0;
			}
		});
		ImRun.tapRow(buddies, dave[0]);
		Activity chat = AppRun.next(contacts);
		// Both extras, fuid and BRAND, carry the user name.
		assertEquals("dave", chat.getIntent().getStringExtra("fuid"));
		assertEquals("dave", chat.getIntent().getStringExtra("BRAND"));

		((EditText) add.findViewById(R.id.search_key)).setText("dave");
		// The search uses the add activity kept from before, which still holds its views.
		AppRun.tap(add.findViewById(R.id.ico_search_new));
		final Activity search = AppRun.next(add);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(search.findViewById(R.id.list)).contains("dave");
			}
		});
		// Both answers are registered before the tap, so the user page's requests find them.
		AppRun.answer("getUserInfoLevel", "{\"status\":{\"code\":0},\"returndata\":{\"loginName\":\"dave\"}}");
		AppRun.answer("getGroupBlogList", "{\"status\":{\"code\":0},\"hasMore\":false,\"returndata\":[]}");
		ChatTest.tapBuddy((ListView) search.findViewById(R.id.list), "dave");
		Activity page = AppRun.next(search);
		final View follow = page.findViewById(R.id.attention);
		// Follow is tapped once it has a height; the same button removes dave, which isBuddy then
		// reports as false.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return follow.getHeight() > 0;
			}
		});
		ChatTest.awaitText(page.findViewById(R.id.username), "dave");
		AppRun.tap(follow);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return !ImManager.getInstance().isBuddy("dave");
			}
		});

		AppRun.tap(add.findViewById(R.id.contacts_searchbrand));
		AddAttentionActivity attention = (AddAttentionActivity) AppRun.next(add);
		final ExpandableListView groups = (ExpandableListView) attention.findViewById(R.id.address_expand_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is set only after the groups load, so the first group view can be
				// read after this wait.
				return groups.getExpandableListAdapter() != null;
			}
		});
		assertTrue(AppRun.texts(groups.getExpandableListAdapter().getGroupView(0, false, null, groups))
				.contains(attention.getString(R.string.product_list_all)));
		AppRun.tap(attention.findViewById(R.id.btn_add));
		// The add button is expected to open the sliding menu.
		assertTrue(attention.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void recommendedFriendsShowTheirNamesAndPictures() {
		AppRun.serve();
		// The nickname Gina and the face path are what the list text and the picture request must
		// show.
		AppRun.answer("getRecommFriend", "{\"status\":{\"code\":0},\"returndata\":[{\"num\":2,\"nickName\":\"Amy\","
				+ "\"user\":{\"id\":91,\"name\":\"gina\",\"faceUrl\":\"/faces/gina.png\",\"nickname\":\"Gina\"}}]}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.rl_if2c_favorites));
		Activity contacts = AppRun.next(home);
		// Choice 5 of the title bar's extra container switches the contacts screen to the list
		// under main_layout.
		OrdersTest.choose(contacts.findViewById(R.id.tbar_title_extra_container), 5);
		final View list = contacts.findViewById(R.id.main_layout);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Gina");
			}
		});
		// The expected request joins "images" with the faceUrl, giving images/faces/gina.png.
		AppRun.awaitRequest("images/faces/gina.png");
	}
}
