package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Chat as its user has it: signed in from the Msg tab, a buddy's message opens its chat, text and an
 * emoji go out and show, the reply and a voice clip (its length, not yet heard) show; one buddy picked
 * in the member picker opens his chat, two make a group that chats the same way, is renamed in its
 * settings and takes one more member there.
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
		chat.findViewById(R.id.send_button).performClick();
	}

	@Test
	public void chatWithABuddyAndAGroup() {
		AppRun.serve();
		IMSDKJni.getInstance().AddBuddy("bob");
		IMSDKJni.getInstance().AddBuddy("carol");
		Activity home = ImRun.home();
		ImRun.signIn(home, "alice", 501);

		receive("bob", null, IMSDKJni.MessageType.MT_PERSONAL.value(), "hello alice");
		ListView sessions = (ListView) home.findViewById(R.id.listview);
		awaitText(sessions, "hello alice");
		ImRun.tapRow(sessions, 0);
		Activity chat = AppRun.next(home);
		View history = chat.findViewById(R.id.msg_listView);
		awaitText(history, "hello alice");
		say(chat, "hi bob");
		awaitText(history, "hi bob");
		chat.findViewById(R.id.show_emotion).performClick();
		AppRun.settle(300);
		ImRun.find(chat.findViewById(R.id.emotionView), GridView.class).performItemClick(null, 0, 0);
		chat.findViewById(R.id.send_button).performClick();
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
		one.findViewById(R.id.chatgroup_btn_confirm).performClick();
		Activity withBob = AppRun.next(one);
		assertEquals("bob", withBob.getIntent().getStringExtra("fuid"));
		assertEquals("bob", withBob.getIntent().getStringExtra("BRAND"));

		ImRun.menu(home.findViewById(R.id.consult_title_bar), 2);
		Activity picker = AppRun.next(home);
		ListView buddies = (ListView) picker.findViewById(R.id.address_book_buddy_list);
		tapBuddy(buddies, "bob");
		tapBuddy(buddies, "carol");
		picker.findViewById(R.id.chatgroup_btn_confirm).performClick();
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

		group.findViewById(R.id.title_bar).findViewById(1).performClick();
		Activity settings = AppRun.next(group);
		settings.findViewById(R.id.no_notifize_lay).performClick();
		settings.findViewById(R.id.group_edit_img).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.b_dialog_ok).getRootView();
		((EditText) dialog.findViewById(R.id.et_dialog)).setText("trip");
		dialog.findViewById(R.id.b_dialog_ok).performClick();
		awaitText(settings.findViewById(R.id.group_name_tv), "trip");
		assertEquals("trip", ImManager.getInstance().getGroupInfo(groupId).GroupName);
		group.findViewById(R.id.title_bar).findViewById(1).performClick();
		Activity again = AppRun.next(group);
		awaitText(again.findViewById(R.id.no_notifize_check), "");
		AppRun.settle(300);
		assertEquals(true, ((CheckBox) again.findViewById(R.id.no_notifize_check)).isChecked());

		IMSDKJni.getInstance().AddBuddy("dave");
		GridView members = (GridView) again.findViewById(R.id.member_grid);
		int add = ((ChatSettingAdapter) members.getAdapter()).getRealCount();
		members.performItemClick(members.getAdapter().getView(add, null, members), add, add);
		Activity more = AppRun.next(again);
		tapBuddy((ListView) more.findViewById(R.id.address_book_buddy_list), "dave");
		more.findViewById(R.id.chatgroup_btn_confirm).performClick();
		final String id = groupId;
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return ImManager.getInstance().getGroupInfo(id).GroupMemberCount == 4;
			}
		});
	}
}
