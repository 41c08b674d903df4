package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A signed-in user opens a theme activity and a poll from home cards: the activity shows its title,
 * its items and the comments; the poll shows its question and opens the answer form.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

	static void awaitText(final Activity activity, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(activity.getWindow().getDecorView()).contains(text);
			}
		});
	}

	@Test
	public void opensAThemeActivityAndAPoll() {
		AppRun.serve();
		AppRun.answer("fetchDetail", "{'returndata':{'tid':'31','status':'1','commentCount':1,"
				+ "'content':\"{'inletTitle':'Summer picnic','writingItemList':[{'imgPath':'/p.jpg','writing':'Bring a blanket'}]}\"}}");
		AppRun.answer("getReplyList", "{'totalNum':1,'returndata':[{'id':'1','content':'Count me in','user':{'id':'9','nickname':'Cy'}}]}");
		AppRun.answer("getUserTopicInfo", "{'returndata':{'tid':'41','status':'1',"
				+ "'content':\"{'inletTitle':'Best fruit','innerTitle':'Fruit poll','inletCont':'Pick one','questionList':[{'id':'51','question':'Which fruit?',"
				+ "'style':'1','answerItemList':[{'id':'61','answer':'Apple'},{'id':'62','answer':'Pear'}]}]}\"}}");
		CommunityTest.signIn();
		Activity home = AppRun.home();

		// the home card of type 8 opens a theme activity
		home.startActivity(new Intent(home, ActivityTemple.class).putExtra("activityId", "31").putExtra("type", 0)
				.putExtra("bid", "31").putExtra("tid", "31"));
		Activity temple = AppRun.next(home);
		awaitText(temple, "Summer picnic");
		awaitText(temple, "Bring a blanket");
		awaitText(temple, "Count me in");

		// the home card of type 4 opens a poll
		home.startActivity(new Intent(home, ActivityTemplePoll.class).putExtra("activityId", "41").putExtra("tid", "41"));
		Activity poll = AppRun.next(home);
		awaitText(poll, "Best fruit");
		// the bar shows the poll's inner title and no count that the answer does not carry
		assertTrue(AppRun.texts(poll.findViewById(R.id.title_bar)).contains("Fruit poll"));
		assertFalse(AppRun.texts(poll.getWindow().getDecorView()).contains("null"));
		AppRun.tap(poll.findViewById(R.id.vote_result));
		Activity answers = AppRun.next(poll);
		assertEquals(ActivityTemplePollRadio.class, answers.getClass());
		String form = AppRun.texts(answers.getWindow().getDecorView());
		assertTrue(form, form.contains("Which fruit?") && form.contains("Apple") && form.contains("Pear"));
	}

	@Test
	public void aVoteStartedSignedOutGoesOnAfterSignIn() {
		AppRun.serve();
		AppRun.answer("getUserTopicInfo", "{'returndata':{'tid':'41','status':'1','content':\"{'inletTitle':'Best fruit','questionList':"
				+ "[{'id':'51','question':'Which fruit?','style':'1','answerItemList':[{'id':'61','answer':'Apple'}]}]}\"}}");
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, ActivityTemplePoll.class).putExtra("activityId", "41").putExtra("tid", "41"));
		Activity poll = AppRun.next(home);
		awaitText(poll, "Best fruit");
		AppRun.tap(poll.findViewById(R.id.vote_result));
		final Activity login = AppRun.next(poll);
		assertEquals(LoginActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.et_user_name)).setText("ann");
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		AppRun.tap(login.findViewById(R.id.bt_login));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		MomentsTest.returnResult(login, poll);
		Activity answers = AppRun.next(poll);
		assertEquals(ActivityTemplePollRadio.class, answers.getClass());
		assertTrue(AppRun.texts(answers.getWindow().getDecorView()).contains("Which fruit?"));
	}
}
