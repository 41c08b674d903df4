/*
 * Community screens from a signed-in and a signed-out user's side: circles, a community's posts
 * with the goods they quote, a post's page with its replies, picking goods for a reply, replying,
 * sharing and reporting. signIn writes the stored user values in a fresh process before any screen
 * starts, and requests then carry 'x-uid':7, the stored CMS id rather than USER_ID 5.
 * communityPage registers the answers for a community whose one post serves as both its list row
 * and its page. The share helpers wait for the share screen to finish and then read the latest
 * toast.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.HomeFeedTest;
import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A signed-in user opens a community from home, sees its posts with the goods they quote, opens
 * one to read it and its replies, and picks goods for a reply from the collection and from the goods
 * they like; a post is shared from its row and from its page. A signed-out reader signs in from the post
 * page to reply. A status from home's card is shared to the circle by its id, and once it is left, a
 * post's report names that post.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	/** Stores the user as the app's sign-in does, in the stored values of this run's process. */
	static void signIn() {
		// A new process comes first, so the values are written into the store that this run's
		// screens will read.
		AppRun.newProcess();
		PreferenceStore.getUserPrefs().edit().putInt("USER_ID", 5).putInt("CMS_USER_ID", 7)
				.putString("NICKNAME", "Ann").putString("COOKIE", "c").commit();
	}

	/**
	 * From the start, the Neighbours community's page, once it shows its one post, which the server answers
	 * with the replies given.
	 */
	static Activity communityPage(String post, String replies) {
		// The same post JSON answers both the list request and the post's own request. The call
		// waits for "Fresh bread", so every post passed in must contain that text.
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		AppRun.answer("group_index_new", "{'returndata':[" + post + "]}");
		AppRun.answer("group_active_info", "{'returndata':" + post + "}");
		AppRun.answer("getGroupReplyList", "{'returndata':" + replies + "}");
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, CommunityDetailPage.class).putExtra("communityId", "6").putExtra("communityName", "Neighbours"));
		Activity community = AppRun.next(home);
		TemplatesTest.awaitText(community, "Fresh bread");
		return community;
	}

	@Test
	public void readsAPostAndItsReplies() {
		AppRun.serve();
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		// The post's content is a string of JSON, and its good carries a further content string
		// with unquoted keys, naming Rye at price 12.
		String content = "'content':\"{'inletCont':'Fresh bread today','inletTitle':'Bakery',"
				+ "'good':{'goods_series_id':'77','content':'{commodityName:Rye,commodityPrice:12,isOnSale:1}'}}\"";
		AppRun.answer("group_index_new", "{'returndata':[{'tid':'11','replyCount':1,'user':{'id':'8','nickname':'Bob'}," + content + "}]}");
		AppRun.answer("group_active_info", "{'returndata':{'tid':'11','replyCount':1,'user':{'id':'8','nickname':'Bob'}," + content + "}}");
		AppRun.answer("getGroupReplyList", "{'returndata':[{'id':'21','tid':'11','floor':'1','content':'Where?',"
				+ "'user':{'id':'9','nickname':'Cy'},'multipleReply':[{'id':'22','content':'By the church','user':{'id':'8','nickname':'Bob'}}]}]}");
		// The followed circle, id 3, counts 31 posts today. The other circle, id 4, counts 120 in
		// all and 17 today.
		AppRun.answer("getAttGroupList", "{'returndata':{'CommunityAttInfo':[{'id':'3','name':'Neighbours','info':'Streets around','topicTodayCount':31}]}}");
		AppRun.answer("getNoAttGroupList", "{'returndata':{'CommunityNotAttInfo':[{'id':'4','name':'Gardeners','info':'Seeds','topicCount':120,'topicTodayCount':17}]}}");
		signIn();
		Activity home = AppRun.home();
		// the home card of type 11 opens the circles
		home.startActivity(new Intent(home, SubCommunityActivity.class));
		Activity circles = AppRun.next(home);
		final ListView followed = (ListView) circles.findViewById(R.id.list_gzdqq);
		final ListView others = (ListView) circles.findViewById(R.id.list_tjdqq);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(followed).contains("Streets around") && AppRun.texts(others).contains("Gardeners");
			}
		});
		// the circle rows count the posts of the day and in all
		String rows = AppRun.texts(followed) + AppRun.texts(others);
		assertTrue(rows, rows.contains("31") && rows.contains("120") && rows.contains("17") && !rows.contains("null"));
		followed.performItemClick(followed.getChildAt(0), 0, 0);
		Activity community = AppRun.next(circles);
		assertTrue(AppRun.texts(community.findViewById(R.id.title_bar)).contains("Neighbours"));
		final ListView list = (ListView) community.findViewById(R.id.obs_pulllist);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Fresh bread today");
			}
		});
		// the post's goods quote shows the goods and opens its series
		assertTrue(AppRun.texts(list).contains("Rye"));
		// The goods quote in the post's row, at child 1, opens goods series 77.
		AppRun.tap(list.getChildAt(1).findViewById(R.id.quote_image));
		assertEquals("77", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("series_id"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		final Activity post = AppRun.next(community);
		final ListView replies = (ListView) post.findViewById(R.id.post_detail_main1);
		// The post's page must show the post's text and at least one reply row beyond its headers
		// and footers.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(post.getWindow().getDecorView()).contains("Fresh bread today")
						&& replies.getAdapter().getCount() > replies.getHeaderViewsCount() + replies.getFooterViewsCount();
			}
		});
		assertTrue(post.findViewById(R.id.goods_image).isShown() && AppRun.texts(post.findViewById(R.id.goods_image)).contains("Rye"));
		// The first reply row is built at the header count. It shows the nested multipleReply text
		// as well as the reply's own.
		String reply = AppRun.texts(replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies));
		assertTrue(reply, reply.contains("Cy") && reply.contains("Where?") && reply.contains("By the church"));

		// a reply takes goods from the collection, then, from the goods card, goods the user likes,
		// listed beside a liked post that holds no goods
		AppRun.answer("getCollectionList", "{'hasMore':false,'returndata':[{'content':\"{'commodityID':'78','commodityName':'Oat','commodityPrice':9,'isOnSale':'1'}\"}]}");
		// The second liked post, tid 13, has no content, so only Spelt is offered as goods.
		AppRun.answer("getUserFavBlogList", "{'hasMore':false,'returndata':[{'tid':'12','seq':3,'content':\"{'commodityID':'79','commodityName':'Spelt','commodityPrice':8,'isOnSale':'1'}\"},{'tid':'13','seq':2}]}");
		AppRun.tap(post.findViewById(R.id.lay_collection));
		Activity collection = AppRun.next(post);
		final ListView goods = (ListView) collection.findViewById(R.id.collection_listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(goods).contains("Oat");
			}
		});
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		// Robolectric does not deliver the result itself, so MomentsTest.returnResult passes the
		// collection's result to the post.
		MomentsTest.returnResult(collection, post);
		View card = post.findViewById(R.id.layout_act_layout);
		assertTrue(card.isShown() && AppRun.texts(card).contains("Oat"));
		AppRun.settle(100);
		AppRun.tap(post.findViewById(R.id.act_cover));
		// Tapping the cover opens an item dialog whose item 1 leads to the goods the user likes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity liked = AppRun.next(post);
		final GridView likes = (GridView) liked.findViewById(R.id.id_publish_share_grid_like);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(likes).contains("Spelt");
			}
		});
		// Scrolls the grid 20 px on each check until position 1 is the last visible one.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				likes.scrollListBy(20);
				return likes.getLastVisiblePosition() == 1;
			}
		});
		likes.performItemClick(likes.getChildAt(0), 0, 0);
		MomentsTest.returnResult(liked, post);
		assertTrue(card.isShown() && AppRun.texts(card).contains("Spelt"));
	}

	/** On a phone of common height, where the post page's reply bar fits below its replies. */
	@Test
	@Config(qualifiers = "h640dp")
	public void repliesToAReplyOpensALinkAndReportsThePost() {
		// The post text holds a web address, which becomes the link clicked below. Cy's reply has
		// id 21 and user 9.
		AppRun.serve();
		signIn();
		Activity community = communityPage("{'tid':'11','gid':'6','user':{'id':'8','nickname':'Bob'},'content':\"{'inletTitle':'Bakery','inletCont':'Fresh bread at www.example.org'}\"}",
				"[{'id':'21','tid':'11','floor':'2','content':'Where?','user':{'id':'9','nickname':'Cy'}}]");
		ListView list = (ListView) community.findViewById(R.id.obs_pulllist);
		// a like goes out for the community user
		View row = list.getChildAt(1);
		// Scrolls so that the row's bottom meets the list's bottom and the like button is on
		// screen. For example, a bottom of 900 in a 640-high list scrolls by 260 px.
		list.scrollListBy(row.getBottom() - list.getHeight());
		AppRun.idle();
		AppRun.tap(row.findViewById(R.id.like_button));
		// The like carries the CMS id 7 and the post id 11.
		assertTrue(AppRun.awaitRequest("topicFavorite").contains("'x-uid':7,'add':11"));
		list.performItemClick(row, 1, 1);
		final Activity detail = AppRun.next(community);
		final ListView replies = (ListView) detail.findViewById(R.id.post_detail_main1);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail.getWindow().getDecorView()).contains("Fresh bread")
						&& replies.getAdapter().getCount() > replies.getHeaderViewsCount() + replies.getFooterViewsCount();
			}
		});

		// the title bar's more button holds no menu here
		AppRun.tap(detail.findViewById(R.id.title_bar).findViewById(R.id.tbar_more));

		// the link in the post's text opens in the app's web page
		TextView text = (TextView) detail.findViewById(R.id.text_view);
		((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UrlRegexWebViewActivity.class.getName(), detail.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		Activity web = Robolectric.buildActivity(UrlRegexWebViewActivity.class, link).setup().get();
		assertEquals("http://www.example.org", shadowOf((WebView) web.findViewById(R.id.bands_web)).getLastLoadedUrl());

		// a reply to Cy's reply names the reply it answers
		replies.setSelection(replies.getHeaderViewsCount());
		AppRun.idle();
		AppRun.tap(replies.getChildAt(0).findViewById(R.id.txt_reply));
		// back leaves the reply, and the page stays
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(detail.isFinishing());
		AppRun.tap(replies.getChildAt(0).findViewById(R.id.txt_reply));
		((EditText) detail.findViewById(R.id.not_edit_has_text)).setText("At the mill");
		AppRun.idle();
		AppRun.tap(detail.findViewById(R.id.add_sent));
		String sent = AppRun.awaitRequest("addGroupReply");
		// The reply carries the id of the reply it answers, 21, and that reply's user, 9.
		assertTrue(sent, sent.contains("'reply_id':21") && sent.contains("'ruid':9"));

		// Bob's post is reported from the title bar
		AppRun.tap(detail.findViewById(R.id.title_bar).findViewById(1));
		Activity report = AppRun.next(detail);
		// The report screen carries the post id under "TID".
		assertEquals(ReportPostActivity.class, report.getClass());
		assertEquals("11", report.getIntent().getStringExtra("TID"));
	}

	/** A signed-out reader signs in from the post page's prompt and replies. */
	@Test
	public void aSignedOutReaderSignsInFromThePostAndReplies() {
		AppRun.serve();
		// The sign-in answer gives status 1, uid 7 and nickname Ann. signIn is not called here, so
		// the reader starts signed out.
		AppRun.answer("frontLoginCas", "{\"status\":1,\"uid\":7,\"fid\":8,\"vip_type\":\"0\","
				+ "\"nickname\":\"Ann\",\"unfinishedNum\":\"0\",\"client-tgt\":\"TGT-1\"}");
		Activity community = communityPage("{'tid':'11','gid':'6','user':{'id':'8','nickname':'Bob'},'content':\"{'inletTitle':'Bakery','inletCont':'Fresh bread'}\"}", "[]");
		ListView list = (ListView) community.findViewById(R.id.obs_pulllist);
		list.performItemClick(list.getChildAt(1), 1, 1);
		final Activity detail = AppRun.next(community);
		TemplatesTest.awaitText(detail, "Fresh bread");
		// The layout_side prompt opens LoginActivity. Once the login's result is handed back, the
		// prompt hides.
		AppRun.tap(detail.findViewById(R.id.layout_side));
		final Activity login = AppRun.next(detail);
		assertEquals(LoginActivity.class, login.getClass());
		AppRun.signIn(login);
		MomentsTest.returnResult(login, detail);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return !detail.findViewById(R.id.layout_side).isShown();
			}
		});
		// a blank line between two lines goes out as one line break
		((EditText) detail.findViewById(R.id.not_edit_has_text)).setText("Two\n\nloaves");
		AppRun.idle();
		AppRun.tap(detail.findViewById(R.id.add_sent));
		String sent = AppRun.awaitRequest("addGroupReply");
		// The reply carries x-uid 7 from the sign-in answer. Its text goes out URL-encoded, with
		// the single remaining line break as %0A.
		assertTrue(sent, sent.contains("'x-uid':7") && sent.contains("'content':'Two%0Aloaves'"));
	}

	/** A post's row shares it to the user's circle on the share screen; the post's page has a share button too. */
	@Test
	public void sharesAPostFromItsRowAndItsPage() {
		AppRun.serve();
		signIn();
		Activity community = communityPage("{'tid':'11','gid':'6','user':{'id':'8','nickname':'Bob'},'content':\"{'inletTitle':'Bakery','inletCont':'Fresh bread'}\"}", "[]");
		ListView list = (ListView) community.findViewById(R.id.obs_pulllist);
		View row = list.getChildAt(1);
		// In the row, reply_button opens the share screen.
		AppRun.tap(AppRun.scrolledTo(row.findViewById(R.id.reply_button)));
		Activity share = AppRun.next(community);
		// The shareTopic answer is set only after the share screen opens and before its tap.
		AppRun.answer("shareTopic", "{'code':'200'}");
		AppRun.tap(share.findViewById(R.id.linearLayout_ciclehaixuan));
		String sent = AppRun.awaitRequest("shareTopic");
		// The share sends the post's id, 11, as its description.
		assertTrue(sent, sent.contains("'description':'11'"));
		// the server's code shows the share's success, and the share screen closes
		sharedAndClosed(share);
		// an answer without a code shows the share's failure, and the share screen closes too
		AppRun.answer("shareTopic", "{'msg':'Busy'}");
		AppRun.tap(AppRun.scrolledTo(row.findViewById(R.id.reply_button)));
		share = AppRun.next(community);
		AppRun.tap(share.findViewById(R.id.linearLayout_ciclehaixuan));
		closedWith(share, "Share progress failed");

		list.performItemClick(row, 1, 1);
		Activity detail = AppRun.next(community);
		TemplatesTest.awaitText(detail, "Fresh bread");
		AppRun.tap(detail.findViewById(R.id.share_bt));
		assertEquals(ShareActivityNew1.class, AppRun.next(detail).getClass());
	}

	/** Bob's status 705 on home's status card opens its page, once that shows the status it loaded. */
	private static Activity homeStatus(Activity home) {
		TemplatesTest.awaitText(home, "Morning run");
		// HomeFeedTest.scrollTo returns the home card's view holding the text, and the tap opens
		// the status page.
		AppRun.tap(HomeFeedTest.scrollTo(home, "Morning run"));
		Activity status = AppRun.next(home);
		TemplatesTest.awaitText(status, "Ran by the river");
		return status;
	}

	private static void answerHomeStatus() {
		// Home shows one card, of type 1, with status id 705 by user 8. The status's own request
		// returns topicType 4 with the text "Ran by the river".
		AppRun.answer("getHomeCardV3", "{'returndata':{'id':1,'date':1000,'cards':[{'uid':8,'type':1,'rC':20,'cid':705,'nN':'Bob','con':'Morning run'}]}}");
		AppRun.answer("active_info", "{'returndata':{'tid':'705','topicType':4,'user':{'id':'8','nickname':'Bob'},"
				+ "'content':\"{'inletCont':'Ran by the river','topic_type':4}\"}}");
	}

	static void sharedAndClosed(final Activity share) {
		// The success toast is expected after the server answers code 200.
		closedWith(share, "Share progress success");
	}

	static void closedWith(final Activity share, String toast) {
		// The share screen must be finishing before the latest toast is read. Its text is trimmed
		// before it is compared.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return share.isFinishing();
			}
		});
		assertEquals(toast, AppRun.texts(ShadowToast.getLatestToast().getView()).trim());
	}

	/** A status from home's card is shared to the user's circle: the status goes out by its id. */
	@Test
	public void sharesAHomeStatusToTheCircle() {
		AppRun.serve();
		answerHomeStatus();
		AppRun.answer("forwardblog", "{'status':{'code':'200'}}");
		signIn();
		Activity status = homeStatus(AppRun.home());
		// the status's own share button lies in its header, above the comments
		ListView body = (ListView) status.findViewById(R.id.listView);
		// The last header sits at position headerCount − 1. Subtracting the first visible position
		// gives its child index, so two headers with first visible 0 give child 1.
		View header = body.getChildAt(body.getHeaderViewsCount() - 1 - body.getFirstVisiblePosition());
		AppRun.tap(header.findViewById(R.id.shareButton));
		Activity share = AppRun.next(status);
		AppRun.tap(share.findViewById(R.id.linearLayout_ciclehaixuan));
		String sent = AppRun.awaitRequest("forwardblog");
		// The forward carries the CMS id 7, the status id 705 as ori_bid, and topic type '4' as a
		// string.
		assertTrue(sent, sent.contains("'x-uid':7,'ori_bid':705,") && sent.contains("'topic_type':'4'"));
		sharedAndClosed(share);
	}

	/** After a status from home's card was read and left, a community post's report names that post and its community. */
	@Test
	public void aReportAfterAHomeStatusNamesThePostOnScreen() {
		AppRun.serve();
		answerHomeStatus();
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		String post = "{'tid':'701','gid':'31','user':{'id':'8','nickname':'Bob'},'content':\"{'inletTitle':'Track','inletCont':'Laps at six'}\"}";
		AppRun.answer("group_index_new", "{'returndata':[" + post + "]}");
		AppRun.answer("group_active_info", "{'returndata':" + post + "}");
		AppRun.answer("getGroupReplyList", "{'returndata':[]}");
		signIn();
		Activity home = AppRun.home();
		Activity status = homeStatus(home);
		// The status page is closed with its close button and must be finishing before the
		// community is opened.
		AppRun.tap(status.findViewById(R.id.titlebar).findViewById(R.id.tbar_close));
		assertTrue(status.isFinishing());

		// Community 31 ("Runners") answers with post 701 in group 31.
		home.startActivity(new Intent(home, CommunityDetailPage.class).putExtra("communityId", "31").putExtra("communityName", "Runners"));
		Activity community = AppRun.next(home);
		TemplatesTest.awaitText(community, "Laps at six");
		ListView list = (ListView) community.findViewById(R.id.obs_pulllist);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = AppRun.next(community);
		TemplatesTest.awaitText(detail, "Laps at six");
		AppRun.tap(detail.findViewById(R.id.title_bar).findViewById(1));
		Activity report = AppRun.next(detail);
		AppRun.tap(report.findViewById(R.id.report_item1));
		AppRun.tap(report.findViewById(R.id.tbar_confirm));
		String sent = AppRun.awaitRequest("reportGroupTopic");
		// The report must name post 701 and group 31, the post on screen, not status 705 read
		// before it.
		assertTrue(sent, sent.contains("'tid':701,") && sent.contains("'gid':31}"));
	}
}
