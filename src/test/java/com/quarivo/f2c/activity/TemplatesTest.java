/*
 * Opens two template screens from home feed cards. A card tile of type 8 opens a theme activity:
 * the test checks its title, item and comment, that its good starts the product detail, that its
 * share form is laid out, and that a reply names the comment it answers. A tile of type 4 opens a
 * poll: the test checks its bar and opens its answer form, whose submission carries the poll's
 * activity id. The template answers nest their content as a JSON string inside the outer JSON. A
 * second test starts a vote signed out, signs in, and hands the result back to the poll so the
 * form opens.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * A signed-in user opens a theme activity and a poll from home cards: the activity shows its title,
 * its items and the comments, opens a good, replies to a comment and its share shows it on the share
 * form; the poll shows its question and opens the answer form, which sends the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

	/**
	 * Polls until the text gathered from the activity's whole window contains the given text; it
	 * serves both tests here.
	 */
	static void awaitText(final Activity activity, final String text) {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(activity.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/** Home cards: a tile of type 8 opens the theme activity 31, one of type 4 the poll 41. */
	static final String CARDS = "{'returndata':{'id':1,'date':1000,'cards':["
			+ "{'uid':5,'type':1,'rC':3,'items':[{'t':2,'f':8,'w':1,'h':0.2,'ext':{'text':'Picnic theme','action':{'id':'31'}}}]},"
			+ "{'uid':6,'type':1,'rC':3,'items':[{'t':2,'f':4,'w':1,'h':0.2,'ext':{'text':'Fruit vote','action':{'id':'41'}}}]}]}}";

	/** On a phone of common height, where the theme's goods lie below its comments. */
	@Test
	@Config(qualifiers = "h640dp")
	public void opensAThemeActivityAndAPoll() {
		AppRun.serve();
		// The theme's content is a JSON string inside the answer, and its item's gid 83 is what
		// the good's intent carries as series_id.
		AppRun.answer("fetchDetail", "{'returndata':{'tid':'31','status':'1','commentCount':1,'user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletTitle':'Summer picnic','writingItemList':[{'imgPath':'/p.jpg','writing':'Bring a blanket','gid':'83'}]}\"}}");
		AppRun.answer("getReplyList", "{'totalNum':1,'returndata':[{'id':'23','content':'Count me in','user':{'id':'9','nickname':'Cy'}}]}");
		AppRun.answer("getUserTopicInfo", "{'returndata':{'tid':'41','status':'1',"
				+ "'content':\"{'wid':'71','inletTitle':'Best fruit','innerTitle':'Fruit poll','inletCont':'Pick one','questionList':[{'id':'51','question':'Which fruit?',"
				+ "'style':'1','answerItemList':[{'id':'61','answer':'Apple'},{'id':'62','answer':'Pear'}]}]}\"}}");
		AppRun.answer("getHomeCardV3", CARDS);
		// CommunityTest.signIn stores a signed-in user before home opens, so the reply and vote
		// below are allowed.
		CommunityTest.signIn();
		Activity home = AppRun.home();

		// the home card of type 8 opens a theme activity
		awaitText(home, "Picnic theme");
		// scrollTo moves the card list until the tile shows whole, so the tap lands on a visible
		// view.
		AppRun.tap(HomeFeedTest.scrollTo(home, "Picnic theme"));
		Activity temple = AppRun.next(home);
		awaitText(temple, "Summer picnic");
		awaitText(temple, "Bring a blanket");
		awaitText(temple, "Count me in");
		// a good of the list opens its series
		AppRun.tap(((ViewGroup) temple.findViewById(R.id.list_container)).getChildAt(0));
		// The started intent is read from the application shadow, which leaves the theme activity
		// in front for the steps after this one.
		Intent good = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), good.getComponent().getClassName());
		assertEquals("83", good.getStringExtra("series_id"));
		AppRun.tap(temple.findViewById(R.id.btnShare));
		Activity share = AppRun.next(temple);
		assertEquals(ShareMomentsActivity.class, share.getClass());
		// The share form places ring_item directly inside its main container, and shown asserts
		// that this container is on screen.
		assertEquals(share.findViewById(R.id.main_container), share.findViewById(R.id.ring_item).getParent());
		AppRun.shown(share.findViewById(R.id.main_container));
		// a reply to Cy's comment names the comment it answers, its text led by Cy's name
		ListView comments = (ListView) temple.findViewById(R.id.list);
		// Selecting the position just past the headers scrolls the first comment to the top, so
		// child 0 is that comment's row.
		comments.setSelection(comments.getHeaderViewsCount());
		// idle runs the pending layout pass, so the comment row exists before its reply button is
		// looked up.
		AppRun.idle();
		AppRun.tap(comments.getChildAt(0).findViewById(R.id.reply_btn));
		((EditText) temple.findViewById(R.id.commentText)).setText("Me too");
		AppRun.tap(temple.findViewById(R.id.btnSend));
		String sent = AppRun.awaitRequest("addReply");
		// reply_id 23 is the comment's id and ruid 9 is its author's id. The content is
		// form-encoded, so spaces become plus signs and the colon becomes %3A after the author's
		// name.
		assertTrue(sent, sent.contains("'reply_id':23") && sent.contains("'ruid':9") && sent.contains("'content':\"Reply+Cy%3A+Me+too\""));

		// the home card of type 4 opens a poll
		AppRun.tap(HomeFeedTest.scrollTo(home, "Fruit vote"));
		Activity poll = AppRun.next(home);
		awaitText(poll, "Best fruit");
		// the bar shows the poll's inner title and no count that the answer does not carry
		assertTrue(AppRun.texts(poll.findViewById(R.id.title_bar)).contains("Fruit poll"));
		// The poll answer carries no count, and no view may fall back to printing the text null.
		assertFalse(AppRun.texts(poll.getWindow().getDecorView()).contains("null"));
		AppRun.tap(poll.findViewById(R.id.vote_result));
		Activity answers = AppRun.next(poll);
		assertEquals(ActivityTemplePollRadio.class, answers.getClass());
		String form = AppRun.texts(answers.getWindow().getDecorView());
		assertTrue(form, form.contains("Which fruit?") && form.contains("Apple") && form.contains("Pear"));
		// the answers go out for the poll's answer activity
		AppRun.tap(answers.findViewById(61));
		AppRun.tap(answers.findViewById(R.id.submit_vote));
		String vote = AppRun.awaitRequest("uploadPollAnswer");
		// activityId is the content's wid 71, not the topic id 41.
		assertTrue(vote, vote.contains("\"activityId\":\"71\""));
	}

	@Test
	public void aVoteStartedSignedOutGoesOnAfterSignIn() {
		// This test never signs in, so tapping vote_result opens LoginActivity instead of the
		// answer form.
		AppRun.serve();
		AppRun.answer("getUserTopicInfo", "{'returndata':{'tid':'41','status':'1','content':\"{'inletTitle':'Best fruit','questionList':"
				+ "[{'id':'51','question':'Which fruit?','style':'1','answerItemList':[{'id':'61','answer':'Apple'}]}]}\"}}");
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		AppRun.answer("getHomeCardV3", CARDS);
		Activity home = AppRun.home();
		awaitText(home, "Picnic theme");
		AppRun.tap(HomeFeedTest.scrollTo(home, "Fruit vote"));
		Activity poll = AppRun.next(home);
		awaitText(poll, "Best fruit");
		AppRun.tap(poll.findViewById(R.id.vote_result));
		final Activity login = AppRun.next(poll);
		assertEquals(LoginActivity.class, login.getClass());
		AppRun.signIn(login);
		// MomentsTest.returnResult delivers the login screen's result to the poll, and the poll
		// then opens the answer form on its own.
		MomentsTest.returnResult(login, poll);
		Activity answers = AppRun.next(poll);
		assertEquals(ActivityTemplePollRadio.class, answers.getClass());
		assertTrue(AppRun.texts(answers.getWindow().getDecorView()).contains("Which fruit?"));
	}
}
