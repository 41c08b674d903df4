package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * A signed-in user opens a community from home, sees its posts with the goods they quote, opens
 * one to read it and its replies, and picks goods for a reply from the collection and from the goods
 * they like.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	/** Stores the user as the app's sign-in does, in the stored values of this run's process. */
	static void signIn() {
		AppRun.newProcess();
		PreferenceStore.getUserPrefs().edit().putInt("USER_ID", 5).putInt("CMS_USER_ID", 7)
				.putString("NICKNAME", "Ann").putString("COOKIE", "c").commit();
	}

	@Test
	public void readsAPostAndItsReplies() {
		AppRun.serve();
		AppRun.answer("getGroupUserPunish", "{'returndata':{'punish':'0'}}");
		String content = "'content':\"{'inletCont':'Fresh bread today','inletTitle':'Bakery',"
				+ "'good':{'goods_series_id':'77','content':'{commodityName:Rye,commodityPrice:12,isOnSale:1}'}}\"";
		AppRun.answer("group_index_new", "{'returndata':[{'tid':'11','replyCount':1,'user':{'id':'8','nickname':'Bob'}," + content + "}]}");
		AppRun.answer("group_active_info", "{'returndata':{'tid':'11','replyCount':1,'user':{'id':'8','nickname':'Bob'}," + content + "}}");
		AppRun.answer("getGroupReplyList", "{'returndata':[{'id':'21','tid':'11','floor':'1','content':'Where?',"
				+ "'user':{'id':'9','nickname':'Cy'},'multipleReply':[{'id':'22','content':'By the church','user':{'id':'8','nickname':'Bob'}}]}]}");
		AppRun.answer("getAttGroupList", "{'returndata':{'CommunityAttInfo':[{'id':'3','name':'Neighbours','info':'Streets around'}]}}");
		AppRun.answer("getNoAttGroupList", "{'returndata':{'CommunityNotAttInfo':[{'id':'4','name':'Gardeners','info':'Seeds'}]}}");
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
		list.getChildAt(1).findViewById(R.id.quote_image).performClick();
		assertEquals("77", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("series_id"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		final Activity post = AppRun.next(community);
		final ListView replies = (ListView) post.findViewById(R.id.post_detail_main1);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(post.getWindow().getDecorView()).contains("Fresh bread today")
						&& replies.getAdapter().getCount() > replies.getHeaderViewsCount() + replies.getFooterViewsCount();
			}
		});
		assertTrue(post.findViewById(R.id.goods_image).isShown() && AppRun.texts(post.findViewById(R.id.goods_image)).contains("Rye"));
		String reply = AppRun.texts(replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies));
		assertTrue(reply, reply.contains("Cy") && reply.contains("Where?") && reply.contains("By the church"));

		// a reply takes goods from the collection, then, from the goods card, goods the user likes
		AppRun.answer("getCollectionList", "{'hasMore':false,'returndata':[{'content':\"{'commodityID':'78','commodityName':'Oat','commodityPrice':9,'isOnSale':'1'}\"}]}");
		AppRun.answer("getUserFavBlogList", "{'hasMore':false,'returndata':[{'tid':'12','seq':3,'content':\"{'commodityID':'79','commodityName':'Spelt','commodityPrice':8,'isOnSale':'1'}\"}]}");
		post.findViewById(R.id.lay_collection).performClick();
		Activity collection = AppRun.next(post);
		final ListView goods = (ListView) collection.findViewById(R.id.collection_listview);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(goods).contains("Oat");
			}
		});
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		MomentsTest.returnResult(collection, post);
		View card = post.findViewById(R.id.layout_act_layout);
		assertTrue(card.isShown() && AppRun.texts(card).contains("Oat"));
		post.findViewById(R.id.act_cover).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity liked = AppRun.next(post);
		final GridView likes = (GridView) liked.findViewById(R.id.id_publish_share_grid_like);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(likes).contains("Spelt");
			}
		});
		likes.performItemClick(likes.getChildAt(0), 0, 0);
		MomentsTest.returnResult(liked, post);
		assertTrue(card.isShown() && AppRun.texts(card).contains("Spelt"));
	}
}
