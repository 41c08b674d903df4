/*
 * Checks community screens against canned server answers: each test starts the local answer
 * service, registers the JSON a screen will fetch, signs in, opens the screen from home and waits
 * for the answer to be drawn. Only then does it tap, click or refresh, and it checks the started
 * intent's extras or the next request's body. Answers can be replaced between steps, so a refresh
 * or next page gets different data from the first load. The last test only reads the package's
 * manifest and checks that each declared receiver can be built by the system.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.ImRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.share.ShareActivityNew1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

	@Test
	public void aNewReplyShowsTheReplierAndOpensThePostOfItsAuthor() {
		AppRun.serve();
		// The reply is by user 9 (Cy), and the post it belongs to is tid 11 by user 7 (Ann), so
		// the two taps below must open different people: 9 for the replier and 7 for the author.
		AppRun.answer("getUserGroupReplyDe", "{'returndata':[{'id':'71','tid':'11','content':'Nice stall','user':{'id':'9','nickname':'Cy'},"
				+ "'BlogInfo':{'tid':'11','groupName':'Neighbours','user':{'id':'7','nickname':'Ann'},'content':\"{'inletTitle':'Market day'}\"}}]}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, CommunityNewReplyPage.class));
		Activity page = AppRun.next(home);
		final ListView list = (ListView) page.findViewById(R.id.id_reply_list);
		// Waits until the adapter holds more than its header and footer rows, which means at least
		// one reply has arrived and been bound.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		// The first reply sits right after the header views; nothing has scrolled, so its adapter
		// position is also its child index.
		int row = list.getHeaderViewsCount();
		View reply = list.getChildAt(row);
		String texts = AppRun.texts(reply);
		assertTrue(texts, texts.contains("Cy") && texts.contains("Nice stall") && texts.contains("Market day") && texts.contains("Neighbours"));
		AppRun.tap(reply.findViewById(R.id.icon_reply));
		Intent replier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OtherInfopage.class.getName(), replier.getComponent().getClassName());
		assertEquals("9", replier.getStringExtra("cmsId"));
		// No row view is passed, so the page must find the clicked reply from the position alone.
		list.performItemClick(null, row, row);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommunityPostDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("11", opened.getStringExtra("postId"));
		assertEquals("7", opened.getStringExtra("postUid"));
	}

	@Test
	public void aNextPageOfRepliesThatFailsKeepsTheRepliesShown() {
		AppRun.serve();
		AppRun.answer("getMyReplyList", "{'hasMore':true,'returndata':[{'topic':{'tid':'11','user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletCont':'Fresh bread today'}\"},'reply':{'id':'71','content':'Nice stall','createTime':1700000000000}}]}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, CircleDynamicsActivity.class));
		Activity mine = AppRun.next(home);
		AppRun.tap(mine.findViewById(R.id.tab_reply));
		TemplatesTest.awaitText(mine, "Nice stall");
		// the next page does not come: the server has no answer for it
		new File(System.getProperty("f2c.data"), "getMyReplyList.json").delete();
		final ListView list = (ListView) mine.findViewById(R.id.list_view);
		final View more = list.findViewById(R.id.hint);
		AppRun.tap(more);
		// the footer's hint comes back once the answer to the next page's request is in
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// The page asks for replies after the last one it has; the only reply has id 71,
				// so the request must carry from_seq 71.
				return AppRun.requests().toString().contains("'from_seq':71") && more.getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(list.isShown() && AppRun.texts(list).contains("Bob:\u3000Fresh bread today"));
	}

	@Test
	public void aRefreshThatBringsNoPostsEmptiesTheCommunity() {
		AppRun.serve();
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		AppRun.answer("group_index_new", "{'returndata':[{'tid':'11','user':{'id':'8','nickname':'Bob'},'content':\"{'inletCont':'Fresh bread today','topic_type':1,'good':{'goods_series_id':'78'}}\"}]}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, CommunityDetailPage.class).putExtra("communityId", "6").putExtra("communityName", "Gardeners"));
		final CommunityDetailPage page = (CommunityDetailPage) AppRun.next(home);
		TemplatesTest.awaitText(page, "Fresh bread today");
		// From now on the same request name returns an empty list, so the refresh below gets no
		// posts.
		AppRun.answer("group_index_new", "{'returndata':[]}");
		page.listView.startRefresh();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold: the refresh has ended, and the post from the first load is gone
				// rather than kept beside the empty result.
				return !page.refreshing && !AppRun.texts(page.listView).contains("Fresh bread today");
			}
		});
		assertTrue(page.headerText.isShown());
	}

	@Test
	public void loadingMoreAsksFromTheLastPostAndAppendsThePage() {
		AppRun.serve();
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		StringBuilder posts = new StringBuilder();
		// Builds ten posts with seq 20 down to 11, each with a comma before it except the first,
		// so the last post on the page has seq 11.
		for (int seq = 20; seq > 10; seq--)
			posts.append(seq < 20 ? "," : "").append("{'tid':'").append(seq).append("','seq':").append(seq)
					.append(",'user':{'id':'8'},'content':\"{'inletCont':'Post ").append(seq).append("'}\"}");
		AppRun.answer("group_index_new", "{'returndata':[" + posts + "]}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, CommunityDetailPage.class).putExtra("communityId", "6").putExtra("communityName", "Gardeners"));
		final CommunityDetailPage page = (CommunityDetailPage) AppRun.next(home);
		TemplatesTest.awaitText(page, "Post 20");
		AppRun.answer("group_index_new", "{'returndata':[{'tid':'10','seq':10,'user':{'id':'8'},'content':\"{'inletCont':'Post 10'}\"}]}");
		page.onLoadMore();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				// Ten loaded posts plus the one post of the next page give eleven, which shows the
				// page is appended and does not replace the list.
				return page.cardList.size() == 11;
			}
		});
		// The next page is asked for from seq 11, the seq of the last post shown.
		assertTrue(AppRun.requests().toString().contains("'from_seq':11"));
	}

	@Test
	public void aClosedPollCountsAsVotedAndOpensItsResults() {
		AppRun.serve();
		// This test treats a status of '0' as a closed poll, so the page should show the expired
		// mark without a vote.
		AppRun.answer("getUserTopicInfo", "{'returndata':{'tid':'41','status':'0','content':\"{'inletTitle':'Best fruit'}\"}}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, ActivityTemplePoll.class).putExtra("activityId", "41").putExtra("tid", "41"));
		Activity poll = AppRun.next(home);
		TemplatesTest.awaitText(poll, "Best fruit");
		assertTrue(poll.findViewById(R.id.vote_expire).isShown());
		AppRun.tap(poll.findViewById(R.id.vote_result));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VoteResultActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("41", opened.getStringExtra("tId"));
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void aThemeActivityInGridModeLaysOutItsGoods() {
		AppRun.serve();
		AppRun.answer("fetchDetail", "{'returndata':{'tid':'32','id':'32','topicType':4,'content':\"{'inletTitle':'Fruit week',"
				+ "'goodItemList':[{'gid':'81','goodImgPath':'/g.jpg','price':'19.9'},{'gid':'82','goodImgPath':'/h.jpg','price':'7.5'}]}\"}}");
		CommunityTest.signIn();
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, ActivityTemple.class).putExtra("activityId", "32").putExtra("type", 1)
				.putExtra("bid", "32").putExtra("tid", "32"));
		Activity temple = AppRun.next(home);
		TemplatesTest.awaitText(temple, "Fruit week");
		ViewGroup goods = (ViewGroup) temple.findViewById(R.id.list_container);
		assertEquals(2, goods.getChildCount());
		String tiles = AppRun.texts(goods);
		// Both prices must be shown and no field may be drawn as the text "null".
		assertTrue(tiles, tiles.contains("19.9") && tiles.contains("7.5") && !tiles.contains("null"));
		AppRun.tap(goods.getChildAt(0));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The first tile belongs to the first good, so its gid 81 is passed on as the series id.
		assertEquals("81", opened.getStringExtra("series_id"));
		// the title bar's share opens the share screen for this activity
		ImRun.menu(temple.findViewById(R.id.titleBar), 3);
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShareActivityNew1.class.getName(), share.getComponent().getClassName());
		assertEquals(2020103, share.getIntExtra("type", 0));
		// The shared link ends with the activity's id, 32.
		assertTrue(share.getStringExtra("url").endsWith("/#/activity/app/32"));
	}

	@Test
	public void theAuthorDeletesTheirPostFromTheTitleBarAfterConfirming() {
		AppRun.serve();
		CommunityTest.signIn();
		Activity community = CommunityTest.communityPage("{'tid':'11','gid':'6','user':{'id':'7','nickname':'Ann'},'content':\"{'inletTitle':'Bakery','inletCont':'Fresh bread today'}\"}", "[]");
		ListView list = (ListView) community.findViewById(R.id.obs_pulllist);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = AppRun.next(community);
		TemplatesTest.awaitText(detail, "Fresh bread today");
		// The view with id 1 in the title bar is the action this test uses to delete the author's
		// post.
		AppRun.tap(detail.findViewById(R.id.title_bar).findViewById(1));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		AppRun.tap(confirm.findViewById(R.id.btn_yes));
		// The delete is sent only after the dialog's yes, and it carries the post's tid 11 and its
		// author's id 7.
		assertTrue(AppRun.awaitRequest("delBlog").contains("'x-uid':7,'tid':11"));
	}

	@Test
	public void everyDeclaredReceiverIsOneTheSystemCanCreate() throws Exception {
		// Reads the receivers declared in the package's manifest, as the system would see them.
		ActivityInfo[] receivers = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_RECEIVERS).receivers;
		// Without this check, an empty receiver list would pass the loop below without testing
		// anything.
		assertTrue(receivers.length > 0);
		for (ActivityInfo receiver : receivers) {
			// Class.forName throws if a declared name has no class, and getConstructor throws if
			// there is no public no-argument constructor; either way the test fails through its
			// throws clause.
			Class<?> type = Class.forName(receiver.name);
			assertTrue(receiver.name, BroadcastReceiver.class.isAssignableFrom(type) && Modifier.isPublic(type.getModifiers())
					&& Modifier.isPublic(type.getConstructor().getModifiers()));
		}
	}
}
