/*
 * Registers every answer the opened pages will fetch before sign-in, then walks the screens one
 * after another, each opened by a tap on home or on the page before it and picked up with next.
 * Pages load their data in the background, so each check first waits on a condition over the
 * page's views before reading texts or clicking rows. Rows are often built with getView on a fresh
 * row rather than taken from laid-out children, so checks do not depend on what is on screen. Some
 * steps depend on earlier ones: the score row opens the score page only after that page has had
 * its answers, and sign-out is last because it clears the user.
 */
package com.quarivo.f2c.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/**
 * The Mine tab of a signed-in user, its rows tapped by their words: the score page (also from the
 * score icon) with a task's progress and steps, which a lost connection no longer reaches once
 * left, and the score exchange, the personal page with the user's posts, a post's voice that plays on a tap, the goods they quote, a poll that opens and goods
 * they share, the collection with a collected post that opens, feedback, and the user's own info with
 * a new name, their delivery addresses, privacy and sign-out; a status on the personal page opens
 * with its text, and a reply to its comment names that comment.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void entriesOpenTheirPagesAndSignOutClearsTheUser() {
		AppRun.serve();
		// The sign-in answer gives uid 7 and fid 8; the user info answer below is for id 8, the
		// same user.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		AppRun.answer("getUserScore", "{\"returndata\":{\"uid\":7,\"userScore\":120}}");
		AppRun.answer("todayTaskDetails", "{\"returndata\":[{\"id\":2,\"name\":\"Share\",\"percent\":50}]}");
		AppRun.answer("dailyTaskInfo", "{\"returndata\":{\"id\":2,\"name\":\"Share a post\","
				+ "\"currentScore\":30,\"leftTimes\":2,\"description\":\"top 10%\",\"rules\":\"Open>>>Share\"}}");
		// Three posts for the personal page: one with a voice clip and a quoted good (Rye, 12), a
		// poll with activity 41, and a shared good (Scarf, 30). The clip's address is built from
		// AppConfig.audioBaseUrl, so its fetch is the "audio/a1.amr" request answered later.
		AppRun.answer("getGroupBlogList", "{'hasMore':false,'returndata':[{'tid':'11','topicType':2,'content':\"{'inletCont':'Fresh bread today','audio':'" + AppConfig.audioBaseUrl + "a1.amr',"
				+ "'good':{'goods_series_id':'77','content':'{commodityName:Rye,commodityPrice:12,isOnSale:1}'}}\"},"
				+ "{'tid':'41','topicType':3,'content':\"{'type':3,'activityId':'41','inletTitle':'Best fruit'}\"},"
				+ "{'tid':'51','topicType':1,'content':\"{'topic_type':1,'good':{'goods_series_id':'78','content':'{commodityName:Scarf,commodityPrice:30,isOnSale:1}'}}\"}]}");
		AppRun.answer("getAllCollectionList", "{'hasMore':false,'returndata':[{'topicNature':2,'blogInfo':{'tid':'11','user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletCont':'Fresh bread today','good':{'goods_series_id':'77','content':'{commodityName:Rye,commodityPrice:12,isOnSale:1}'}}\"}}]}");
		AppRun.answer("getUserInfoById", "{\"data\":{\"id\":\"8\",\"nickname\":\"Ann\",\"sex\":\"F\"}}");
		AppRun.answer("getUserAddresssInfoByUserId", AddressesTest.ADDRESSES);
		final Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		// While signed out, this entry opens the login page instead of the user's info.
		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		final Activity login = next(home);
		AppRun.signIn(login);

		AppRun.tap(home.findViewById(R.id.user_score_icon));
		Activity score = next(home);
		assertEquals(MyScoreActivity.class, score.getClass());
		final ListView tasks = (ListView) score.findViewById(R.id.list_view);
		final TextView total = (TextView) score.findViewById(R.id.total_score_text);
		// the score and the tasks come in two answers, in either order
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The score and the task list arrive in separate answers, so the wait covers both:
				// one task row and a total that shows 120.
				return tasks.getAdapter().getCount() == 1 && total.getText().toString().contains("120");
			}
		});
		String share = AppRun.texts(tasks.getAdapter().getView(0, null, tasks));
		assertTrue(share, share.contains("Share") && share.contains("50%"));
		tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
		Activity task = AppRun.nextPausing(score);
		final LinearLayout steps = (LinearLayout) task.findViewById(R.id.ll_grade_detail);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The task's rules hold two steps separated by >>>, "Open" and "Share", so two
				// step views are expected.
				return steps.getChildCount() == 2;
			}
		});
		assertEquals("Share a post", ((TextView) task.findViewById(R.id.tv_score_user_id)).getText().toString());
		// once the task page is left, a lost connection no longer reaches it
		task.onBackPressed();
		AppRun.back(task, score);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// Drops the connection and announces it; a page still listening would react to this
		// broadcast.
		shadowOf(network).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppRun.idle();
		// The task page's empty view stays gone, so the page left earlier did not react to the
		// lost connection.
		assertEquals(View.GONE, task.findViewById(R.id.empty_view).getVisibility());
		// Restores the saved network so the pages opened later see a connection again.
		shadowOf(network).setActiveNetworkInfo(connected);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppRun.idle();
		AppRun.tap(score.findViewById(R.id.exchange_score));
		assertEquals(ExchangeScoreActivity.class, next(score).getClass());
		// once the score page has its answers, the score row opens it too
		AppRun.tap(home.findViewById(R.id.rl_if2c_refund));
		assertEquals(MyScoreActivity.class, next(home).getClass());

		AppRun.tap(home.findViewById(R.id.rl_if2c_integral));
		Activity personal = next(home);
		assertEquals(PersonalHomePage.class, personal.getClass());
		final ListView posts = (ListView) personal.findViewById(R.id.listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount();
			}
		});
		// The first post is at the position right after the header rows.
		String post = AppRun.texts(posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts));
		assertTrue(post, post.contains("Fresh bread today") && post.contains("Rye"));
		// a tap on the post's voice fetches the clip and plays it
		AppRun.answer("audio/a1.amr", "clip");
		// Registers the clip's local path with a 5000 ms length and no preparation delay, so the
		// shadow media player can prepare and play what the tap fetches.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtils2.voiceDir + "a1.amr"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		AppRun.tap(AppRun.scrolledTo(posts.getChildAt(posts.getHeaderViewsCount()).findViewById(R.id.audio_button)));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AudioPlayer.getInstance().isPlaying();
			}
		});
		// The poll is the second post, one position after the first data row.
		int poll = posts.getHeaderViewsCount() + 1;
		posts.performItemClick(posts.getAdapter().getView(poll, null, posts), poll, 0);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityTemplePoll.class.getName(), opened.getComponent().getClassName());
		assertEquals("41", opened.getStringExtra("activityId"));
		String goods = AppRun.texts(posts.getAdapter().getView(poll + 1, null, posts));
		// The price 30 is shown with two decimals, as "30.00".
		assertTrue(goods, goods.contains("Scarf") && goods.contains("30.00"));

		AppRun.tap(home.findViewById(R.id.rl_if2c_homepage_contacts));
		Activity collection = next(home);
		final ListView collected = (ListView) collection.findViewById(R.id.collection_listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(collected).contains("Fresh bread today");
			}
		});
		assertTrue(AppRun.texts(collected).contains("Rye"));
		// The collected post is at position 0, and clicking it opens post 11.
		collected.performItemClick(collected.getChildAt(0), 0, 0);
		opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommunityPostDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("11", opened.getStringExtra("postId"));
		AppRun.tap(home.findViewById(R.id.rl_if2c_feedback));
		assertEquals(FeedbackActivity.class, next(home).getClass());

		AppRun.tap(home.findViewById(R.id.menu_alreadylogin));
		final Activity info = next(home);
		assertEquals(UserInfoActivity.class, info.getClass());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the user info answer to fill in the name before the rename begins.
				return "Ann".equals(((TextView) info.findViewById(R.id.personmessagename)).getText().toString());
			}
		});
		AppRun.tap(info.findViewById(R.id.rl_name));
		Dialog name = ShadowDialog.getLatestDialog();
		assertEquals("Cancel", ((TextView) name.findViewById(R.id.b_dialog_cancel)).getText().toString());
		((EditText) name.findViewById(R.id.et_dialog)).setText("Annie");
		AppRun.tap(name.findViewById(R.id.b_dialog_ok));
		assertFalse(name.isShowing());
		// The new name is shown on the info page once the dialog is confirmed, without the page
		// being reopened.
		assertEquals("Annie", ((TextView) info.findViewById(R.id.personmessagename)).getText().toString());
		AppRun.tap(info.findViewById(R.id.adressTv));
		Activity addresses = next(info);
		assertEquals(ShoppingAddressManagementActivity.class, addresses.getClass());
		// Scrolls the address list to an address taken from AddressesTest.ADDRESSES, which shows
		// the addresses were loaded.
		OrdersTest.scrollTo((ListView) addresses.findViewById(R.id.shopping_address_list), "1 Long Road");
		AppRun.tap(info.findViewById(R.id.privacysettings));
		Activity privacy = next(info);
		AppRun.tap(privacy.findViewById(R.id.privacy_row2));
		// Tapping the second privacy row turns off being found through the app, and the stored
		// preference follows.
		assertFalse(PreferenceStore.isFindbyApp());

		AppRun.tap(info.findViewById(R.id.changuser));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		AppRun.tap(confirm.findViewById(R.id.btn_yes));
		assertEquals(LoginActivity.class, next(info).getClass());
		// Signing out clears the stored ticket to an empty string and the stored user id to -1.
		assertEquals("", PreferenceStore.getClientTgt());
		assertEquals(-1, PreferenceStore.getUserId());
	}

	@Test
	public void aStatusOnThePersonalPageOpensAndAReplyNamesItsComment() {
		AppRun.serve();
		// The same status is the list entry and the detail's own answer, so both pages show the
		// same text.
		String status = "{'id':'12','tid':'12','topicType':4,'createTime':1700000000000,'user':{'id':'7','nickname':'Ann'},'content':\"{'inletCont':'Rain at last'}\"}";
		AppRun.answer("getGroupBlogList", "{'hasMore':false,'returndata':[" + status + "]}");
		AppRun.answer("active_info", "{'returndata':" + status + "}");
		// The one comment has id 24 and is by user 9; a reply to it must carry both.
		AppRun.answer("getReplyList", "{'totalNum':1,'returndata':[{'id':'24','content':'Finally','user':{'id':'9','nickname':'Cy'}}]}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		AppRun.tap(home.findViewById(R.id.mine_tab));
		AppRun.tap(home.findViewById(R.id.rl_if2c_integral));
		Activity personal = next(home);
		final ListView posts = (ListView) personal.findViewById(R.id.listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount();
			}
		});
		// the user scrolls down to the status below the page's header
		int row = posts.getHeaderViewsCount();
		// Scrolls so that the status row is laid out; the child index below subtracts the first
		// visible position, because the list may have moved.
		posts.setSelection(row);
		AppRun.idle();
		View shown = posts.getChildAt(row - posts.getFirstVisiblePosition());
		assertTrue(AppRun.texts(shown).contains("Rain at last"));
		posts.performItemClick(shown, row, row);
		final Activity detail = next(personal);
		assertEquals(HomepageUserStatusDetail.class, detail.getClass());
		assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("Rain at last"));
		final ListView comments = (ListView) detail.findViewById(R.id.listView);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() > comments.getHeaderViewsCount() + comments.getFooterViewsCount();
			}
		});
		// a reply to Cy's comment names the comment it answers
		comments.setSelection(comments.getHeaderViewsCount());
		AppRun.idle();
		View reply = comments.getChildAt(comments.getHeaderViewsCount() - comments.getFirstVisiblePosition());
		assertTrue(AppRun.texts(reply).contains("Finally"));
		// Tapping the comment's text makes it the target of the next reply.
		AppRun.tap(reply.findViewById(R.id.comment_item_desc));
		((EditText) detail.findViewById(R.id.inputView)).setText("Me too");
		AppRun.tap(detail.findViewById(R.id.sendBtn));
		String sent = AppRun.awaitRequest("addReply");
		// The sent reply names comment 24 and its author 9.
		assertTrue(sent, sent.contains("'reply_id':24") && sent.contains("'ruid':9"));
	}
}
