package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A signed-in user opens a theme activity and a poll from home cards: the activity shows its title,
 * its items and the comments, and its share shows it on the share form; the poll shows its question
 * and opens the answer form.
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
		AppRun.answer("fetchDetail", "{'returndata':{'tid':'31','status':'1','commentCount':1,'user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletTitle':'Summer picnic','writingItemList':[{'imgPath':'/p.jpg','writing':'Bring a blanket'}]}\"}}");
		AppRun.answer("getReplyList", "{'totalNum':1,'returndata':[{'id':'1','content':'Count me in','user':{'id':'9','nickname':'Cy'}}]}");
		AppRun.answer("getUserTopicInfo", "{'returndata':{'tid':'41','status':'1',"
				+ "'content':\"{'inletTitle':'Best fruit','inletCont':'Pick one','questionList':[{'id':'51','question':'Which fruit?',"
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
		AppRun.tap(temple.findViewById(R.id.btnShare));
		Activity share = AppRun.next(temple);
		assertEquals(ShareMomentsActivity.class, share.getClass());
		assertEquals(share.findViewById(R.id.main_container), share.findViewById(R.id.ring_item).getParent());

		// the home card of type 4 opens a poll
		home.startActivity(new Intent(home, ActivityTemplePoll.class).putExtra("activityId", "41").putExtra("tid", "41"));
		Activity poll = AppRun.next(home);
		awaitText(poll, "Best fruit");
		MomentsTest.tap(poll.findViewById(R.id.vote_result));
		Activity answers = AppRun.next(poll);
		assertEquals(ActivityTemplePollRadio.class, answers.getClass());
		String form = AppRun.texts(answers.getWindow().getDecorView());
		assertTrue(form, form.contains("Which fruit?") && form.contains("Apple") && form.contains("Pear"));
	}
}
