package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Forwarding from a chat: a product card's tap opens its product and its menu forwards it whole; Forward
 * ticks the pressed message, a tap ticks or unticks a row and the ticked ones go out; the big picture's
 * Forward sends the picture to the friend picked, as a picture from the user that his chat shows; a
 * closed chat leaves the proximity sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatForwardTest {

	/** Signed in as alice with buddies bob and carol, bob's chat once it shows what bob sent last. */
	static Activity chatWithBob(int category, String content, String shows) {
		Activity home = fromBob(category, content);
		ChatTest.tapBuddy((ListView) home.findViewById(R.id.listview), "bob");
		final Activity chat = AppRun.next(home);
		ChatTest.awaitText(chat.findViewById(R.id.msg_listView), shows);
		return chat;
	}

	/** The Msg list, signed in as alice with buddies bob and carol, once bob sent her this. */
	static Activity fromBob(int category, String content) {
		AppRun.serve();
		ImRun.clearChats();
		IMSDKJni.getInstance().AddBuddy("bob");
		IMSDKJni.getInstance().AddBuddy("carol");
		Activity home = ImRun.home();
		ImRun.signIn(home, "alice", 501);
		IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
		msg.pSender = "bob";
		msg.pReceiver = "alice";
		msg.eType = IMSDKJni.MessageType.MT_PERSONAL.value();
		msg.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		msg.eCategory = category;
		msg.pContent = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
		return home;
	}

	/** The content of the shown row that holds this text. */
	static View content(ListView history, String text) {
		for (int i = 0; i < history.getChildCount(); i++)
			if (AppRun.texts(history.getChildAt(i)).contains(text))
				return history.getChildAt(i).findViewById(R.id.message_content_layer);
		throw new AssertionError("no row shows " + text);
	}

	/** The rows' boxes as shown: "x" ticked, "o" not, "-" no box. */
	static String boxes(ListView history) {
		String boxes = "";
		for (int i = 0; i < history.getChildCount(); i++) {
			CheckBox box = (CheckBox) history.getChildAt(i).findViewById(R.id.message_item_select_cb);
			if (box != null)
				boxes += !box.isShown() ? "-" : box.isChecked() ? "x" : "o";
		}
		return boxes;
	}

	/** The popup's item with this text, tapped. */
	static void popupItem(String text) {
		ListView items = ImRun.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				ListView.class);
		for (int i = 0; i < items.getChildCount(); i++)
			if (AppRun.texts(items.getChildAt(i)).contains(text)) {
				items.performItemClick(AppRun.shown(items.getChildAt(i)), i, i);
				AppRun.idle();
				return;
			}
		throw new AssertionError("no popup item " + text);
	}

	@Test
	public void aProductCardOpensItsProductOnATapAndForwardsWholeFromItsMenu() {
		Activity chat = chatWithBob(2, "{\"id\":\"501\",\"img\":\"coat.jpg\",\"title\":\"Wool coat\",\"price\":\"99\",\"isOnSale\":4}",
				"Wool coat");
		View card = content((ListView) chat.findViewById(R.id.msg_listView), "Wool coat");
		AppRun.tap(card);
		Activity product = AppRun.next(chat);
		assertEquals(ProductDetailActivity.class, product.getClass());
		assertEquals("501", product.getIntent().getStringExtra("series_id"));
		AppRun.shown(card).performLongClick();
		AppRun.idle();
		popupItem("Menu forward");
		AppRun.tap(chat.findViewById(R.id.batch_action_button));
		Activity contacts = AppRun.next(chat);
		ChatTest.tapBuddy((ListView) contacts.findViewById(R.id.address_book_buddy_list), "carol");
		AppRun.idle();
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_first));
		assertEquals("carol", AppRun.next(contacts).getIntent().getStringExtra("fuid"));
		String sent = ShareToChatTest.sentTo("carol", "Wool coat");
		assertTrue(sent, sent.contains("{\"type\":5,\"id\":\"501\",\"img\":\"coat.jpg\",\"title\":\"Wool coat\",\"price\":\"99\",\"isOnSale\":4}"));
	}

	@Test
	public void forwardSendsTheTickedMessagesOnly() {
		Activity chat = chatWithBob(1, "{\"type\":1,\"text\":\"one\"}", "one");
		ChatTest.receive("bob", null, IMSDKJni.MessageType.MT_PERSONAL.value(), "two");
		ListView history = (ListView) chat.findViewById(R.id.msg_listView);
		ChatTest.awaitText(history, "two");
		AppRun.shown(content(history, "one")).performLongClick();
		AppRun.idle();
		popupItem("Menu forward");
		View forward = chat.findViewById(R.id.batch_action_button);
		assertEquals("xo", boxes(history));
		AppRun.tap(content(history, "one"));
		assertEquals("oo", boxes(history));
		assertFalse(forward.isEnabled());
		AppRun.tap(content(history, "two"));
		assertEquals("ox", boxes(history));
		AppRun.tap(forward);
		Activity contacts = AppRun.next(chat);
		List sent = (List) contacts.getIntent().getSerializableExtra("choosedList");
		assertEquals(1, sent.size());
		assertEquals("two", ((ChatMessage) sent.get(0)).content);
	}

	@Test
	public void theBigPicturesForwardReachesTheFriendAsAPictureFromTheUser() {
		Activity home = fromBob(3, "{\"img\":\"p1.jpg\",\"width\":1,\"height\":1}");
		PicturesAfterPauseTest.picture("images/p1.jpg");
		ChatTest.tapBuddy((ListView) home.findViewById(R.id.listview), "bob");
		Activity chat = AppRun.nextPausing(home);
		final ListView history = (ListView) chat.findViewById(R.id.msg_listView);
		AppRun.tap((View) ChatTest.awaitPicture(history).getParent());
		Activity big = AppRun.nextPausing(chat);
		final View picture = big.findViewById(R.id.full_image);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) picture).getDrawable() instanceof BitmapDrawable;
			}
		});
		// a finger held on the picture: its gesture detector tells the long press
		long now = SystemClock.uptimeMillis();
		AppRun.shown(picture).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		AppRun.settle(1000);
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = menu.getListView();
		assertEquals("Forward", items.getAdapter().getItem(1).toString());
		items.performItemClick(AppRun.shown(items.getChildAt(1)), 1, 1);
		Activity contacts = AppRun.next(big);
		ChatTest.tapBuddy((ListView) contacts.findViewById(R.id.address_book_buddy_list), "carol");
		AppRun.idle();
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_first));
		Object[] toCarol = IMSDKJni.getInstance().GetMessageList("carol", "", 15);
		assertEquals(1, toCarol.length);
		IMSDKJni.MessageParams sent = (IMSDKJni.MessageParams) toCarol[0];
		String content = new String(Base64.decode(sent.pContent, Base64.NO_WRAP));
		assertTrue(content, content.contains("\"type\":2,\"img\":\"") && content.contains("p1.jpg\""));
		assertEquals(3, sent.eCategory);
		assertEquals("alice", sent.pSender);
		// back to the Msg list, where carol's chat shows the picture
		AppRun.back(contacts, big);
		big.onBackPressed();
		AppRun.back(big, chat);
		chat.onBackPressed();
		AppRun.back(chat, home);
		// the closed chat listens to the proximity sensor no more
		assertTrue(shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
		ChatTest.tapBuddy((ListView) home.findViewById(R.id.listview), "carol");
		Activity carols = AppRun.next(home);
		final ListView shown = (ListView) carols.findViewById(R.id.msg_listView);
		AppRun.shown(ChatTest.awaitPicture(shown));
	}
}
