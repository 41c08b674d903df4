/*
 * Two Robolectric walks through commenting. Each registers its answers, signs in through
 * Spree.signedIn and reaches the group-buying list from the home card. The first goes from the
 * reply count to the replies, the goods that a reply names, that goods' full comment list and a
 * reply to one comment. The second comments on a goods row of an activity page. Both are judged by
 * the form-encoded fields of the addGoodComment request and by the new text appearing on screen.
 */
package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A buyer follows the count of new replies to the reply list, opens the goods a reply is about,
 * reads its comments and answers one; and comments on a running activity's goods from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreeCommentsTest {

	@Test
	public void repliesLeadToTheGoodsWhoseCommentsTakeANewOne() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[]}");
		// spreeNum 2 is the count awaited as "2" on the list before btn_hot_count is tapped.
		AppRun.answer("getMyIndexNum", "{\"returndata\":{\"spreeNum\":2}}");
		// Only Bo's reply names a GoodsSeries, id 11 of event 5; Cy's names none.
		AppRun.answer("getShoppingListDe", "{\"returndata\":[{\"user\":{\"nickname\":\"Bo\"},"
				+ "\"comment\":{\"content\":\"Thanks\"},\"GoodsSeries\":{\"id\":11,\"eventId\":5,\"goodsName\":\"Scarf\"}},"
				+ "{\"user\":{\"nickname\":\"Cy\"},\"comment\":{\"content\":\"Hello\"}}]}");
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsName\":\"Scarf\","
				+ "\"goodsArr\":[{\"goodsId\":\"21\",\"price\":1999,\"store\":4,\"seriesId\":\"11\"}]}}");
		AppRun.answer("getGoodCommentList", "{\"totalNum\":1,\"hasMore\":false,"
				+ "\"returndata\":[{\"id\":31,\"user_id\":9,\"content\":\"Nice colour\",\"nickname\":\"Bo\",\"commTime\":1000}]}");
		AppRun.answer("addGoodComment", "{\"status\":{\"code\":0}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "2");
		AppRun.tap(list.findViewById(R.id.btn_hot_count));
		Activity replies = next(list);
		assertEquals(ReplyListActivity.class, replies.getClass());
		ListView rows = (ListView) replies.findViewById(R.id.blog1_refresh_view);
		Spree.awaitRows(rows, 2);
		assertTrue(AppRun.texts(rows).contains("Thanks") && AppRun.texts(rows).contains("Hello"));
		// The clicked row must be one whose reply names goods, since the next screen is that
		// goods' page.
		rows.performItemClick(rows.getChildAt(1), 1, 1);

		Activity goods = next(replies);
		assertEquals(GoodsShowActivity.class, goods.getClass());
		// "Nice colour" comes from getGoodCommentList, so its appearance shows that the comments
		// have loaded.
		Spree.awaitText(goods, "Nice colour");
		// commentdetail opens the full comment list, and it is scrolled into view first.
		AppRun.tap(AppRun.scrolledTo(goods.findViewById(R.id.commentdetail)));
		Activity comments = next(goods);
		assertEquals(AllCommentsActivity.class, comments.getClass());
		Spree.awaitText(comments, "Nice colour");
		// reply_btn belongs to the only comment, so the input that follows answers comment 31 by
		// user 9.
		AppRun.tap(Spree.find(comments, R.id.reply_btn));
		((EditText) comments.findViewById(R.id.comment_et_input)).setText("Lovely");
		AppRun.tap(comments.findViewById(R.id.comment_btn_send));
		String sent = AppRun.awaitRequest("addGoodComment");
		// The request must name series 11 and the signed-in uid 7 and answer comment 31 of user 9.
		// A failure prints the whole request.
		assertTrue(sent, sent.contains("'goods_series_id':11,'uid':7,") && sent.contains("Lovely','ruid':9,'rid':31,"));
		// The sent reply is expected to appear in the list once addGoodComment answers with code
		// 0.
		Spree.awaitText(comments, "Lovely");
	}

	@Test
	public void aRunningActivitysGoodsTakeACommentFromItsPage() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}}]}");
		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		// Only the series id 11 matters here; it is sent as goods_series_id with the comment.
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[{\"newcommlist\":[],"
				+ "\"goodsseries\":{\"id\":11,\"eventId\":5,\"goodsName\":\"Scarf\"}}]}");
		AppRun.answer("addGoodComment", "{\"status\":{\"code\":0}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		AppRun.tap(Spree.find(list, R.id.banner));
		Activity activity = next(list);
		ListView goods = (ListView) Spree.awaitShown(activity, R.id.listview);
		Spree.awaitRows(goods, 1);
		Spree.scrollToRows(goods);
		// join_button is in the goods row, which is why the list was scrolled to its rows first;
		// it opens the comment input on the page.
		AppRun.tap(Spree.find(activity, R.id.join_button));
		((EditText) activity.findViewById(R.id.edit_text)).setText("Want one");
		AppRun.tap(activity.findViewById(R.id.send_btn));
		// The content goes out form-encoded, with the space as +.
		assertTrue(AppRun.awaitRequest("addGoodComment").contains("'goods_series_id':11,'uid':7,'content':'Want+one'"));
		// The new comment shows under the signed-in nickname Ann from the sign-in answer.
		Spree.awaitText(activity, "Ann");
	}
}
