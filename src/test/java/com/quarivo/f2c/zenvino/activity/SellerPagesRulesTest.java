/*
 * Drives the app under Robolectric through the seller's side of group buying, with AppRun serving
 * canned answers by request name and Spree walking from sign-in to the page under test. Each test
 * registers its answers, signs in, then taps through screens with AppRun.tap and next, checking
 * both what is shown and what requests were sent. Requests are matched as text with single quotes,
 * so assertions depend on exact key order and spelling such as expressCompasyName. Money arrives
 * in hundredths and is shown divided by 100, as 3998 showing 39.98.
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
import com.quarivo.f2c.view.OrderButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The seller's orders (tabs by state, shipping with a tracking number, rows with their total and
 * time), the seller's activities with their counts, an ended activity's goods with their buyers
 * and sale price, and a seller's page as buyers open it from the activities list.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerPagesRulesTest {

	@Test
	public void sellerOrdersAreTabbedByStateAndShippedWithNumberAndCompany() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[]}");
		// returndata is itself a JSON string, hence the double escaping; its keys are order
		// states, and their counts are shown on the tabs, key 7 on the left button and key 2 on
		// the pay button.
		AppRun.answer("getBuyerOrderStatusCount", "{\"returndata\":\"{\\\"2\\\":4,\\\"7\\\":6}\"}");
		AppRun.answer("buyerOrderlist", "{\"hasMore\":false,\"totalNum\":1,\"returndata\":{\"ordertail\":"
				+ "[{\"orderNo\":\"N1\",\"status\":4,\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":1}}]}}");
		AppRun.answer("ordertails", "{\"returndata\":{\"orderNo\":\"N1\",\"status\":4,\"totalMoney\":3998,\"deposit\":1000,"
				+ "\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":2,\"goodsSumPrice\":3998}}}");
		AppRun.answer("submitLogisticsInfo", "{\"status\":{\"code\":0}}");
		AppRun.answer("delivery", "{\"status\":{\"code\":0}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("1");

		Activity list = Spree.fromHomeCard(home);
		AppRun.tap(list.findViewById(R.id.tb_spreeuser).findViewById(1));
		final Activity orders = next(list);
		assertEquals(BuyerMyZenviNo.class, orders.getClass());
		// The orders page opens on the state 7 tab, so its first list request carries that status.
		assertTrue(AppRun.awaitRequest("buyerOrderlist").contains("'status':'7'"));
		// The counts arrive apart from the list, so the test polls until the left button reads 6
		// from key 7, and only then checks the pay button's 4 from key 2.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return "6".equals(((OrderButton) orders.findViewById(R.id.left_button)).getTopText());
			}
		});
		assertEquals("4", ((OrderButton) orders.findViewById(R.id.pay_button)).getTopText());
		ListView rows = (ListView) orders.findViewById(R.id.xlistview);
		Spree.awaitRows(rows, 1);

		// Clicking position 1 opens the one order N1, whose details come from the ordertails
		// answer and not from the list row.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		final Activity order = next(orders);
		assertEquals(BuyerOrderDetailsActivity.class, order.getClass());
		Spree.awaitText(order, "Scarf");
		// totalMoney 3998 shows as 39.98, and goodsNum is 2 from the details rather than the
		// list's 1; with deposit 1000 the tail below is 2998, shown as 29.98.
		assertTrue(AppRun.texts(order.getWindow().getDecorView()).contains("Order total price 39.98"));
		assertTrue(AppRun.texts(order.getWindow().getDecorView()).contains("Order details num 2"));
		// the tail payment is what the deposit leaves of the total
		assertTrue(AppRun.texts(order.getWindow().getDecorView()).contains("Pay ackup 29.98"));
		// On this order in state 4 the bottom-right button opens the shipping form.
		AppRun.tap(order.findViewById(R.id.btn_order_details_bottom_right));
		final Activity shipping = next(order);
		((EditText) shipping.findViewById(R.id.logistics_company)).setText("EMS");
		((EditText) shipping.findViewById(R.id.tracking_number)).setText("E123");
		// The title bar's view with id 1 submits the form.
		AppRun.tap(shipping.findViewById(R.id.title_bar).findViewById(1));
		// The test waits for the delivery request after the logistics one, and then for the form
		// to finish.
		assertTrue(AppRun.awaitRequest("submitLogisticsInfo").contains("'expressNo':'E123','expressCompasyName':'EMS'"));
		AppRun.awaitRequest("delivery");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return shipping.isFinishing();
			}
		});

		// Tapping the pay button switches tabs, so the list is asked for again with state 2, the
		// key whose count that button showed.
		AppRun.tap(orders.findViewById(R.id.pay_button));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.requests().toString().contains("'status':'2'");
			}
		});
	}

	@Test
	public void anAgentsOrderRowShowsItsTotalAndWhenItWasPlaced() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[]}");
		// totalMoney 3998 appears in the row as 39.98, and the millisecond createTime is shown
		// formatted as a day.
		AppRun.answer("buyerOrderlist", "{\"hasMore\":false,\"totalNum\":1,\"returndata\":{\"ordertail\":"
				+ "[{\"orderNo\":\"N1\",\"status\":4,\"totalMoney\":3998,\"createTime\":1420070400000,"
				+ "\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":2}}]}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("1");

		Activity list = Spree.fromHomeCard(home);
		AppRun.tap(list.findViewById(R.id.tb_spreeuser).findViewById(1));
		Activity orders = next(list);
		ListView rows = (ListView) orders.findViewById(R.id.xlistview);
		Spree.awaitRows(rows, 1);
		Spree.scrollToRows(rows);
		String row = AppRun.texts(AppRun.shown(rows.getChildAt(0)));
		assertTrue(row, row.contains("Pay status 39.98\n") && row.contains("Order seller refund label 2015-01-01"));
	}

	@Test
	public void anAgentsActivityRowsShowTheirOrdersWantsAndReplies() {
		AppRun.serve();
		// The first activity is running, state 2, with unread replies; the second has ended, state
		// 3, and has no noReadNum.
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":["
				+ "{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":2,\"orderNum\":3,\"wantsNum\":8,\"noReadNum\":2,"
				+ "\"replyNum\":6},{\"id\":\"4\",\"eventName\":\"Rome\",\"status\":3,\"orderNum\":1,\"wantsNum\":4,"
				+ "\"replyNum\":9}]}}");
		Activity home = Spree.signedIn("1");

		Activity mine = Spree.fromFinding(home);
		ListView activities = (ListView) mine.findViewById(R.id.lv_list);
		Spree.awaitRows(activities, 2);
		Spree.scrollToRows(activities);
		// Each row shows orderNum as Buyer and wantsNum as Target; the last count is noReadNum 2
		// for the running Paris row rather than its replyNum 6, while the ended Rome row shows
		// replyNum 9.
		assertEquals("Paris\n    Buyer 3\n    Target 8\n    Promote running 2",
				AppRun.texts(AppRun.shown(activities.getChildAt(0))).trim());
		assertEquals("Rome\n    Buyer 1\n    Target 4\n    Promote ended 9",
				AppRun.texts(AppRun.shown(activities.getChildAt(1))).trim());
		AppRun.shown(activities.getChildAt(1).findViewById(R.id.act_status));
	}

	@Test
	public void anEndedActivitysGoodsShowTheirPriceAndOpenOnTheirBuyers() {
		AppRun.serve();
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":"
				+ "[{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}]}}");
		// salePrice 1999 is shown on the goods row as Rmb 19.99.
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[{\"countorder\":1,\"newcommlist\":[],"
				+ "\"goodsseries\":{\"id\":11,\"eventId\":5,\"goodsName\":\"Scarf\",\"salePrice\":1999}}]}");
		AppRun.answer("orderlist", "{\"status\":{\"code\":0},\"returndata\":[{\"orderNo\":\"N7\",\"status\":4,"
				+ "\"address\":{\"consignee\":\"Cy Ross\"},\"goodsInfo\":{\"goodsName\":\"Scarf\"}}]}");
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsName\":\"Scarf\",\"goodsArr\":["
				+ "{\"goodsId\":\"21\",\"price\":12950,\"store\":5}]}}");
		AppRun.answer("getGoodCommentList", "{\"totalNum\":1,\"hasMore\":false,"
				+ "\"returndata\":[{\"id\":31,\"user_id\":9,\"content\":\"Nice colour\",\"nickname\":\"Bo\",\"commTime\":1000}]}");
		AppRun.answer("addGoodComment", "{\"status\":{\"code\":0}}");
		Activity home = Spree.signedIn("1");

		Activity activity = Spree.firstActivity(home);
		assertEquals(SPBuyerActivitiyDetail.class, activity.getClass());
		ListView goods = (ListView) activity.findViewById(R.id.list_root);
		Spree.awaitRows(goods, 1);
		Spree.scrollToRows(goods);
		assertTrue(AppRun.texts(goods).contains("Rmb 19.99"));

		goods.scrollListBy(goods.getHeight());
		AppRun.idle();
		// The count button opens the buyers page for series 11, and that page asks orderlist for
		// the series.
		AppRun.tap(Spree.find(activity, R.id.sp_activity_detail__item_count_button));
		Activity buyers = next(activity);
		assertEquals(SPBuyerProDetailNew.class, buyers.getClass());
		assertTrue(AppRun.awaitRequest("orderlist").contains("'buyerId':'7','seriesId':'11'"));
		ListView orders = (ListView) buyers.findViewById(R.id.mylistviewbuyerprodetailnew);
		Spree.awaitRows(orders, 1);
		Spree.scrollToRows(orders);
		assertTrue(AppRun.texts(orders).contains("N7\n    Cy Ross"));
		// The buyers page also reads getSeriesDetail, where goods price 12950 shows as 129.5 with
		// the trailing zero dropped.
		Spree.awaitText(buyers, "Post shopping sell 129.5\n");
		// its tabs lie on the screen: the comments tab asks for the goods' comments
		AppRun.tap(buyers.findViewById(R.id.mybuyerprodetailnewradiobuttonpj));
		// The series id goes in this request as the number 11, unquoted, unlike the quoted ids in
		// orderlist.
		assertTrue(AppRun.awaitRequest("getGoodCommentList").contains("'goods_series_id':11,"));
		// a comment row's reply lies on the screen, and what is published answers that comment
		Spree.awaitRows(orders, 1);
		Spree.scrollToRows(orders);
		AppRun.tap(Spree.find(buyers, R.id.mine_shop_purchase));
		((EditText) buyers.findViewById(R.id.mybuyerprodetailnewedittext)).setText("Lovely");
		AppRun.tap(buyers.findViewById(R.id.mybuyerprodetailnewimagebuttonpublish));
		// Tapping the row's reply sets what the text answers, so the published request carries
		// ruid 9 and rid 31, the user_id and id of the comment from getGoodCommentList.
		assertTrue(AppRun.awaitRequest("addGoodComment").contains("Lovely','ruid':9,'rid':31,"));
	}

	@Test
	public void aSellersPageOpensWithThatSellerAndTheirActivities() {
		AppRun.serve();
		// The list entry names seller 9, Bo, with ended activity 5; tapping its count button opens
		// that seller.
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"id\":\"9\",\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}}]}");
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":"
				+ "[{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}]}}");
		AppRun.answer("toggleConcern", "{\"status\":{\"code\":0}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		AppRun.tap(Spree.find(list, R.id.btn_count));
		Activity seller = next(list);
		assertEquals(BuyerDetailsAcitity.class, seller.getClass());
		assertTrue(AppRun.texts(seller.getWindow().getDecorView()).contains("Bo"));
		// The seller page asks for the activities of buyer 9, the id taken from the tapped list
		// entry.
		assertTrue(AppRun.awaitRequest("activitylistbybuyer").contains("'buyerId':'9',fromid:'0'"));
		Spree.awaitRows((ListView) seller.findViewById(R.id.xlistview), 1);
		// the star follows the seller once the server has the favourite
		AppRun.tap(Spree.find(seller, R.id.favorite));
		assertTrue(AppRun.awaitRequest("toggleConcern").contains("'userId':7,'buyerId':9"));
		// The favourited text appears only after toggleConcern is answered with code 0.
		Spree.awaitText(seller, seller.getString(R.string.string_buyer_details_favorited));
		// turned, the page keeps its activities and asks for none again
		seller.recreate();
		// Settling gives the recreated page time to send a request, so a count still at 1 shows
		// that nothing was fetched again.
		AppRun.settle(500);
		assertEquals(1, Spree.count("activitylistbybuyer"));
	}
}
