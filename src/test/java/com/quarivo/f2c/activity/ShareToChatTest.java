/*
 * Shares the product from home's tile to a chat friend. The path runs through the share screen,
 * the contacts list, a page where a message is typed, and the friend's chat, after which the test
 * reads what the IM holds for that friend. sentTo polls the IM's message list, decoding each
 * message, until the expected text shows.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A product shared to a chat friend: its share screen shows the product, and the arrow opens the
 * friend's chat, which shows the card and the words typed; the friend gets the card with its id,
 * picture, title, price and sale state.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

	/** What the IM holds of the chat with this friend, once it holds this text, one message a line. */
	static String sentTo(final String friend, final String text) {
		// The builder is emptied on every poll, so each try reads the chat afresh and the last
		// read is what is returned.
		final StringBuilder sent = new StringBuilder();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				sent.setLength(0);
				for (Object message : IMSDKJni.getInstance().GetMessageList(friend, "", 10))
					sent.append(new String(Base64.decode(((IMSDKJni.MessageParams) message).pContent, Base64.NO_WRAP))).append('\n');
				return sent.indexOf(text) >= 0;
			}
		});
		return sent.toString();
	}

	@Test
	public void aProductSharedToAChatFriendReachesHisChat() {
		AppRun.serve();
		ImRun.clearChats();
		// The friend is added to the IM before the contacts screen lists buddies.
		IMSDKJni.getInstance().AddBuddy("bob");
		AppRun.answer("getHomeCardV3", ProductDetailTest.CARD);
		// a second picture of the same type stays behind the first
		AppRun.answer("getGoodsDetailSpu_new", ProductDetailTest.DETAIL.replace("1}],", "1},{\"img_key\":\"back\",\"img_suffix\":\"jpg\",\"image_type\":1}],"));
		Activity home = ImRun.home();
		// Signs in before the home tab is tapped and the detail opened.
		ImRun.signIn(home, "alice", 501);
		AppRun.tap(home.findViewById(R.id.home_tab));
		Activity detail = ProductDetailTest.detail(home);
		AppRun.tap(AppRun.scrolledTo(detail.findViewById(R.id.iv_share_product)));
		Activity share = AppRun.next(detail);
		AppRun.tap(share.findViewById(R.id.linearLayout_haixuanfriend));
		Activity contacts = AppRun.next(share);
		// Tapping the friend in the buddy list opens the page where the card and a message are
		// shown.
		ChatTest.tapBuddy((ListView) contacts.findViewById(R.id.address_book_buddy_list), "bob");
		Activity page = AppRun.next(contacts);
		// The page must show the product's name before anything is typed or sent.
		ChatTest.awaitText(page.findViewById(R.id.main_container), "Wool coat");
		((EditText) page.findViewById(R.id.message_input_edittext)).setText("look");
		// The arrow is the title bar's child with id 1.
		AppRun.tap(page.findViewById(R.id.titlebar_container).findViewById(1));
		Activity chat = AppRun.next(page);
		// The chat opens with the friend's id in the fuid extra.
		assertEquals("bob", chat.getIntent().getStringExtra("fuid"));
		View history = chat.findViewById(R.id.msg_listView);
		ChatTest.awaitText(history, "Wool coat");
		ChatTest.awaitText(history, "look");
		String sent = sentTo("bob", "look");
		// The sent card holds product 501, the first picture's path, the title, price 99 and
		// goods_status 4 as isOnSale.
		assertTrue(sent, sent.contains("\"id\":\"501\",\"img\":\"") && sent.contains("/images/coat.jpg\",\"title\":\"Wool coat\",\"price\":\"99\",\"isOnSale\":4}"));
	}
}
