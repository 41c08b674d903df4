package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Chat as its user has it: signed in from the Msg tab, a buddy's message opens its chat, text and an
 * emoji go out and show, the reply and a voice clip (its length, not yet heard) show; one buddy picked
 * in the member picker opens his chat, two make a group that chats the same way, is renamed in its
 * settings (the dialog closes, the chat and the settings show the new name), its history cleared
 * there, and takes one more member after another renaming, which the chat shows too. In a chat a tap
 * on a picture shows it large and a tap on the sender's portrait opens his page; a photo from the
 * camera goes out, and one whose upload fails shows so and goes out when tapped. A buddy's chat settings
 * hold no group rows. A finger slid off a chat's voice button shows the cancel mark in that chat's
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	static void receive(String from, String session, int type, String text) {
		IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
		msg.pSender = from;
		msg.pSenderName = from;
		msg.pReceiver = "alice";
		msg.pSessionId = session;
		msg.eType = type;
		msg.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		msg.eCategory = 1;
		msg.pContent = Base64.encodeToString(("{\"type\":1,\"text\":\"" + text + "\"}").getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
	}

	static void awaitText(final View view, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(view).contains(text);
			}
		});
	}

	/** Taps the row of the list that names this buddy, once the list shows him. */
	static void tapBuddy(final ListView list, final String name) {
		final int[] row = { -1 };
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					if (AppRun.texts(list.getAdapter().getView(i, null, list)).contains(name))
						row[0] = i;
				return row[0] >= 0;
			}
		});
		ImRun.tapRow(list, row[0]);
	}

	static void say(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.message_send_content)).setText(text);
		AppRun.idle();
		AppRun.tap(chat.findViewById(R.id.send_button));
	}

	/** Taps the grid's cell as a finger can: only a cell that is shown with a size. */
	static void tapCell(GridView grid, int position) {
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		assertTrue(cell.isShown() && cell.getHeight() > 0);
		grid.performItemClick(cell, position, position);
	}

	/** Back from the screen: Android hands its result to the screen that started it. */
	static void back(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		AppRun.idle();
	}

	/** Renames the group in its settings; the dialog closes and the header shows the name. */
	static void rename(Activity settings, String name) {
		AppRun.tap(settings.findViewById(R.id.group_edit_img));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_dialog)).setText(name);
		AppRun.tap(dialog.findViewById(R.id.b_dialog_ok));
		assertFalse(dialog.isShowing());
		awaitText(settings.findViewById(R.id.group_name_tv), name);
	}

	@Test
	public void chatWithABuddyAndAGroup() {
		AppRun.serve();
		ImRun.clearChats();
		IMSDKJni.getInstance().AddBuddy("bob");
		IMSDKJni.getInstance().AddBuddy("carol");
		Activity home = ImRun.home();
		ImRun.signIn(home, "alice", 501);

		receive("bob", null, IMSDKJni.MessageType.MT_PERSONAL.value(), "hello alice");
		Activity chat = ImRun.openSession(home, "hello alice");
		View history = chat.findViewById(R.id.msg_listView);
		awaitText(history, "hello alice");
		say(chat, "hi bob");
		awaitText(history, "hi bob");
		AppRun.tap(chat.findViewById(R.id.show_emotion));
		AppRun.settle(300);
		tapCell(ImRun.find(chat.findViewById(R.id.emotionView), GridView.class), 0);
		AppRun.tap(chat.findViewById(R.id.send_button));
		awaitText(history, "/f000f/");
		receive("bob", null, IMSDKJni.MessageType.MT_PERSONAL.value(), "a reply");
		awaitText(history, "a reply");
		IMSDKJni.MessageParams clip = new IMSDKJni.MessageParams();
		clip.pSender = "bob";
		clip.pReceiver = "alice";
		clip.eType = IMSDKJni.MessageType.MT_PERSONAL.value();
		clip.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		clip.eCategory = 4;
		clip.pContent = Base64.encodeToString("{\"audio\":\"v1.amr\",\"length\":7}".getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(clip);
		awaitText(history, "7\"");
		assertEquals(View.VISIBLE, history.findViewById(R.id.item_content_state).getVisibility());

		ImRun.menu(home.findViewById(R.id.consult_title_bar), 2);
		Activity one = AppRun.next(home);
		tapBuddy((ListView) one.findViewById(R.id.address_book_buddy_list), "bob");
		AppRun.tap(one.findViewById(R.id.chatgroup_btn_confirm));
		Activity withBob = AppRun.next(one);
		assertEquals("bob", withBob.getIntent().getStringExtra("fuid"));
		assertEquals("bob", withBob.getIntent().getStringExtra("BRAND"));

		ImRun.menu(home.findViewById(R.id.consult_title_bar), 2);
		Activity picker = AppRun.next(home);
		ListView buddies = (ListView) picker.findViewById(R.id.address_book_buddy_list);
		tapBuddy(buddies, "bob");
		tapBuddy(buddies, "carol");
		AppRun.tap(picker.findViewById(R.id.chatgroup_btn_confirm));
		final Activity picked = picker;
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return picked.isFinishing();
			}
		});
		Activity group = AppRun.next(picker);
		String groupId = group.getIntent().getStringExtra("fuid");
		receive("carol", groupId, IMSDKJni.MessageType.MT_GROUP.value(), "hi all");
		View groupHistory = group.findViewById(R.id.msg_listView);
		awaitText(groupHistory, "hi all");
		say(group, "hi carol");
		awaitText(groupHistory, "hi carol");

		AppRun.tap(group.findViewById(R.id.title_bar).findViewById(1));
		Activity settings = AppRun.next(group);
		AppRun.tap(AppRun.scrolledTo(settings.findViewById(R.id.no_notifize_lay)));
		rename(settings, "trip");
		assertEquals("trip", ImManager.getInstance().getGroupInfo(groupId).GroupName);
		AppRun.tap(AppRun.scrolledTo(settings.findViewById(R.id.clean_msg_lay)));
		Dialog clear = ShadowDialog.getLatestDialog();
		AppRun.tap(clear.findViewById(R.id.button_first));
		assertFalse(clear.isShowing());
		AppRun.tap(settings.findViewById(R.id.tbar_close));
		back(settings, group);
		awaitText(group.findViewById(R.id.title_bar), "trip");
		assertFalse(AppRun.texts(groupHistory).contains("hi carol"));
		AppRun.tap(group.findViewById(R.id.title_bar).findViewById(1));
		Activity again = AppRun.next(group);
		awaitText(again.findViewById(R.id.group_name_tv), "trip");
		AppRun.settle(300);
		assertEquals(true, ((CheckBox) again.findViewById(R.id.no_notifize_check)).isChecked());

		rename(again, "tour");
		IMSDKJni.getInstance().AddBuddy("dirk");
		GridView members = (GridView) again.findViewById(R.id.member_grid);
		int add = ((ChatSettingAdapter) members.getAdapter()).getRealCount();
		tapCell(members, add);
		Activity more = AppRun.next(again);
		tapBuddy((ListView) more.findViewById(R.id.address_book_buddy_list), "dirk");
		AppRun.tap(more.findViewById(R.id.chatgroup_btn_confirm));
		final String id = groupId;
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ImManager.getInstance().getGroupInfo(id).GroupMemberCount == 4;
			}
		});
		back(more, again);
		awaitText(again.findViewById(R.id.group_count_tv), "4/");
		assertEquals("tour", ((TextView) again.findViewById(R.id.group_name_tv)).getText().toString());
		AppRun.tap(again.findViewById(R.id.tbar_close));
		back(again, group);
		awaitText(group.findViewById(R.id.title_bar), "tour");
	}

	/** A one-to-one chat's settings hold no group rows: no group name or nick to edit. */
	@Test
	public void aBuddysChatSettingsHoldNoGroupRows() {
		AppRun.serve();
		ImRun.clearChats();
		IMSDKJni.getInstance().AddBuddy("bob");
		Activity home = ImRun.home();
		ImRun.signIn(home, "alice", 501);
		receive("bob", null, IMSDKJni.MessageType.MT_PERSONAL.value(), "hello alice");
		Activity chat = ImRun.openSession(home, "hello alice");
		AppRun.tap(chat.findViewById(R.id.title_bar).findViewById(1));
		Activity settings = AppRun.next(chat);
		assertFalse(settings.findViewById(R.id.group_edit_img).isShown());
		assertFalse(settings.findViewById(R.id.edit_nick_img).isShown());
		assertFalse(settings.findViewById(R.id.group_count_tv).isShown());
		assertTrue(AppRun.shown(settings.findViewById(R.id.clean_msg_lay)).isShown());
	}

	/** The number of messages and the sent state the last shows: "3 failed", "3 sending" or "3 sent". */
	static String lastRowState(ListView history) {
		ListAdapter rows = ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter();
		View row = rows.getView(rows.getCount() - 1, null, history);
		if (row.findViewById(R.id.message_state_failed).getVisibility() == View.VISIBLE)
			return rows.getCount() + " failed";
		return rows.getCount() + (row.findViewById(R.id.message_state_loading).getVisibility() == View.VISIBLE ? " sending" : " sent");
	}

	/** The failed mark a shown row of the history holds. */
	static View failedMark(ListView history) {
		for (int i = 0; i < history.getChildCount(); i++) {
			View mark = history.getChildAt(i).findViewById(R.id.message_state_failed);
			if (mark != null && mark.getVisibility() == View.VISIBLE)
				return mark;
		}
		throw new AssertionError("no failed mark shown");
	}

	static void awaitLastRow(final ListView history, final String state) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return state.equals(lastRowState(history));
			}
		});
	}

	/** Waits for a picture in the shown history and returns it. */
	static View awaitPicture(final ListView history) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return history.findViewById(R.id.item_imv_image) != null;
			}
		});
		return history.findViewById(R.id.item_imv_image);
	}

	/** Takes a photo with the camera the chat's camera button starts and returns it to the chat. */
	static void photo(Activity chat) throws Exception {
		AppRun.tap(chat.findViewById(R.id.camera_button));
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void photosGoOutAndTapsOpenThePictureAndTheSendersPage() throws Exception {
		AppRun.serve();
		IMSDKJni.getInstance().AddBuddy("ben");
		Activity home = ImRun.home();
		ImRun.signIn(home, "amy", 502);
		IMSDKJni.MessageParams picture = new IMSDKJni.MessageParams();
		picture.pSender = "ben";
		picture.pReceiver = "amy";
		picture.eType = IMSDKJni.MessageType.MT_PERSONAL.value();
		picture.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		picture.eCategory = 3;
		picture.pContent = Base64.encodeToString("{\"img\":\"p1.jpg\",\"width\":100,\"height\":80}".getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(picture);
		ListView sessions = (ListView) home.findViewById(R.id.listview);
		tapBuddy(sessions, "ben");
		Activity chat = AppRun.next(home);
		final ListView history = (ListView) chat.findViewById(R.id.msg_listView);
		AppRun.tap((View) awaitPicture(history).getParent());
		Activity big = AppRun.next(chat);
		assertEquals(BigPicActivity1.class, big.getClass());
		assertTrue(big.getIntent().getStringArrayExtra("image_list")[0].endsWith(";" + AppConfig.imageBaseUrl + "p1.jpg"));
		AppRun.settle(300);
		AppRun.tap(history.findViewById(R.id.image_chat_head_portrait));
		Activity page = AppRun.next(chat);
		assertEquals(OtherInfopage.class, page.getClass());
		assertEquals("ben", page.getIntent().getStringExtra("userId"));

		AppRun.tap(chat.findViewById(R.id.show_voice));
		AppRun.settle(300);
		photo(chat);
		awaitLastRow(history, "2 failed");
		AppRun.answer("upload/", "{\"result\":\"success\",\"fileName\":\"m1.jpg\"}");
		AppRun.tap(failedMark(history));
		awaitLastRow(history, "2 sent");
		photo(chat);
		awaitLastRow(history, "3 sent");
	}

	/**
	 * With a second chat open, a finger held on the first chat's voice button and slid off it shows
	 * that chat's cancel mark in place of the volume.
	 */
	@Test
	public void aVoiceNoteSlidOffItsButtonShowsTheCancelMarkInItsOwnDialog() {
		Activity home = ChatForwardTest.fromBob(1, "{\"type\":1,\"text\":\"hello alice\"}");
		Activity chat = ImRun.openSession(home, "hello alice");
		ImRun.menu(home.findViewById(R.id.consult_title_bar), 2);
		Activity picker = AppRun.next(home);
		tapBuddy((ListView) picker.findViewById(R.id.address_book_buddy_list), "carol");
		AppRun.tap(picker.findViewById(R.id.chatgroup_btn_confirm));
		AppRun.next(picker);

		AppRun.tap(chat.findViewById(R.id.group_checkbox));
		View button = AppRun.shown(chat.findViewById(R.id.record_message));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		AppRun.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, -10 * button.getHeight(), 0));
		AppRun.idle();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogCancel).getVisibility());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.record_iv_anim).getVisibility());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, -10 * button.getHeight(), 0));
		AppRun.idle();
		assertFalse(dialog.isShowing());
	}
}
