/*
 * Robolectric tests that drive the home screen's message list: each test calls AppRun.serve, opens
 * the home through ImRun and signs in as "lena", then feeds messages to IMSDKJni.ReceiveMessage as
 * if they had arrived. The tests then read what the list shows. receive builds those messages.
 * awaitText blocks through AppRun.await until a given string shows among a list's texts, so checks
 * wait for the list's asynchronous refresh instead of reading it at once.
 */
package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.InteractiveMessageActivity;
import com.quarivo.f2c.activity.PublicAccountsActivity;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The Msg list's rules: a session of type 4 (the shops' accounts) opens the public accounts list
 * rather than a chat; a group's row names who said its last message; a chat left with text typed
 * shows that text as its draft, its row not marked failed; the list takes the height down to the tabs.
 * The interactive row above the list opens the interactive messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListRulesTest {

	/**
	 * Builds an ordinary message to "lena", the user every test signs in as. The session is null
	 * for a personal or type 4 message and a group id for a group message. The content is the JSON
	 * {"type":1,"text":...} in Base64 with NO_WRAP, so the encoded text has no line breaks.
	 */
	static void receive(String from, String session, int type, String text) {
		IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
		msg.pSender = from;
		msg.pSenderName = from;
		msg.pReceiver = "lena";
		msg.pSessionId = session;
		msg.eType = type;
		msg.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		msg.eCategory = 1;
		msg.pContent = Base64.encodeToString(("{\"type\":1,\"text\":\"" + text + "\"}").getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
	}

	/**
	 * Hands AppRun.await a check that the texts collected from the list contain the string, so the
	 * caller goes on only once the row is drawn.
	 */
	static void awaitText(final ListView list, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains(text);
			}
		});
	}

	@Test
	public void aSessionOfTypeFourOpensThePublicAccounts() {
		AppRun.serve();
		Activity home = ImRun.home();
		ImRun.signIn(home, "lena", 951);
		// A type 4 message with no session id; its row is then opened by its last text, "new in".
		receive("shop9", null, 4, "new in");
		assertEquals(PublicAccountsActivity.class, ImRun.openSession(home, "new in").getClass());
	}

	@Test
	public void theInteractiveRowOpensTheInteractiveMessages() {
		AppRun.serve();
		// The answer is keyed by request name and uses single-quoted JSON; its one reply's
		// content, "Nice bread", is what the interactive list must show.
		AppRun.answer("getInteractionMessage", "{'hasMore':false,'returndata':[{'tid':'11','content':'Nice bread','replyUser':{'id':'9','nickname':'Cy'}}]}");
		Activity home = ImRun.home();
		ImRun.signIn(home, "lena", 951);
		AppRun.tap(home.findViewById(R.id.message_interactive_layout));
		Activity interactive = AppRun.next(home);
		assertEquals(InteractiveMessageActivity.class, interactive.getClass());
		awaitText((ListView) interactive.findViewById(R.id.id_hd_listview), "Nice bread");
	}

	@Test
	public void aGroupRowNamesItsSenderAndALeftChatShowsItsDraft() {
		AppRun.serve();
		IMSDKJni.getInstance().AddBuddy("bob");
		Activity home = ImRun.home();
		ImRun.signIn(home, "lena", 951);
		receive("carol", "g1", IMSDKJni.MessageType.MT_GROUP.value(), "hi all");
		ListView sessions = (ListView) home.findViewById(R.id.listview);
		// A group row's text is the sender, a colon and the message, so carol's "hi all" reads
		// "carol:hi all".
		awaitText(sessions, "carol:hi all");

		// the list takes one refresh a second and drops the others
		AppRun.settle(1100);
		// bob was added as a buddy before sign-in, so his personal message gets its own session
		// row, opened by its text "hello".
		receive("bob", null, IMSDKJni.MessageType.MT_PERSONAL.value(), "hello");
		Activity chat = ImRun.openSession(home, "hello");
		((EditText) chat.findViewById(R.id.message_send_content)).setText("see you");
		// Pausing the chat as leaving it would; the draft is looked for in the list only after
		// this.
		new Instrumentation().callActivityOnPause(chat);
		AppRun.settle(1100);
		// A new group message after the one-second wait makes the list refresh, and the draft's
		// row is drawn in that refresh.
		receive("carol", "g1", IMSDKJni.MessageType.MT_GROUP.value(), "more");
		awaitText(sessions, "see you");
		// the draft's row, drawn afresh, shows no failed mark, and the list reaches down to the tabs
		for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build the row afresh, so no state from a
			// recycled view can hide the failed mark.
			View row = sessions.getAdapter().getView(i, null, sessions);
			if (AppRun.texts(row).contains("see you"))
				assertEquals(View.GONE, row.findViewById(R.id.msg_deleted_hint).getVisibility());
		}
		Rect list = new Rect();
		Rect tabs = new Rect();
		sessions.getGlobalVisibleRect(list);
		home.findViewById(R.id.tab_group).getGlobalVisibleRect(tabs);
		// Both rectangles are in window coordinates, so equal edges mean the list ends exactly
		// where the tabs begin.
		assertEquals(tabs.top, list.bottom);
	}
}
