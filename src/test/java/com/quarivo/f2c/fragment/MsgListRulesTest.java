package com.quarivo.f2c.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.PublicAccountsActivity;
import com.quarivo.imsdkjni.IMSDKJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The Msg list's rule for a session of type 4 (the shops' accounts): its row opens the public accounts
 * list rather than a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListRulesTest {

	@Test
	public void aSessionOfTypeFourOpensThePublicAccounts() {
		AppRun.serve();
		Activity home = ImRun.home();
		ImRun.signIn(home, "lena", 951);
		IMSDKJni.MessageParams msg = new IMSDKJni.MessageParams();
		msg.pSender = "shop9";
		msg.pSenderName = "Shop nine";
		msg.pReceiver = "lena";
		msg.eType = 4;
		msg.eKind = IMSDKJni.KindType.KT_ORDINARY.value();
		msg.eCategory = 1;
		msg.pContent = Base64.encodeToString("{\"type\":1,\"text\":\"new in\"}".getBytes(), Base64.NO_WRAP);
		IMSDKJni.getInstance().ReceiveMessage(msg);
		final ListView sessions = (ListView) home.findViewById(R.id.listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(sessions).contains("new in");
			}
		});
		ImRun.tapRow(sessions, 0);
		assertEquals(PublicAccountsActivity.class, AppRun.next(home).getClass());
	}
}
