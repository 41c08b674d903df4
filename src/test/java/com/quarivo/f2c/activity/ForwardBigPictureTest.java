package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * A chat picture opened large, held and forwarded to a friend reaches him as a picture from the
 * signed-in user, and his chat shows it as one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardBigPictureTest {

	@Test
	public void theBigPicturesForwardReachesTheFriendAsAPictureFromTheUser() {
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
		msg.eCategory = 3;
		msg.pContent = Base64.encodeToString("{\"img\":\"p1.jpg\",\"width\":1,\"height\":1}".getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
		PicturesAfterPauseTest.picture("images/p1.jpg");
		ChatTest.tapBuddy((ListView) home.findViewById(R.id.listview), "bob");
		Activity chat = AppRun.nextPausing(home);
		final ListView history = (ListView) chat.findViewById(R.id.msg_listView);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return history.findViewById(R.id.item_imv_image) != null;
			}
		});
		AppRun.tap((View) history.findViewById(R.id.item_imv_image).getParent());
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
		ChatTest.tapBuddy((ListView) home.findViewById(R.id.listview), "carol");
		Activity carols = AppRun.next(home);
		final ListView shown = (ListView) carols.findViewById(R.id.msg_listView);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return shown.findViewById(R.id.item_imv_image) != null;
			}
		});
		AppRun.shown(shown.findViewById(R.id.item_imv_image));
	}
}
