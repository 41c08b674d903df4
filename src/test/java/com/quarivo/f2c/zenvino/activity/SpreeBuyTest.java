package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A buyer buys goods of an activity on sale: the goods page offers what is in stock, the order is
 * confirmed for the default address and submitted, and payment opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreeBuyTest {

	@Test
	public void goodsOnSaleAreOrderedForTheDefaultAddressAndPaid() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":2}}]}");
		AppRun.answer("eventdetails", "{\"returndata\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":2,"
				+ "\"endTime\":99999999999999}}");
		AppRun.answer("systemTime", "{\"status\":{\"code\":0},\"returndata\":{\"SystemTime\":1000}}");
		AppRun.answer("getEventGSNum", "{\"returndata\":1}");
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[{\"newcommlist\":[],"
				+ "\"goodsseries\":{\"id\":11,\"eventId\":5,\"goodsName\":\"Scarf\",\"salePrice\":1999}}]}");
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsName\":\"Scarf\","
				+ "\"restrictions\":2,\"goodsArr\":[{\"goodsId\":\"21\",\"price\":1999,\"store\":4,\"seriesId\":\"11\"}]}}");
		AppRun.answer("getGoodCommentList", "{\"totalNum\":0,\"returndata\":[]}");
		AppRun.answer("getUserAddresssInfoByUserId", "{\"data\":[{\"id\":\"31\",\"consignee\":\"Ann Lee\","
				+ "\"phone\":\"555\",\"address\":\"1 Rue\",\"zipcode\":\"75001\"}]}");
		AppRun.answer("getCustomsDataInfoByParams", "{\"data\":[{\"id_card\":\"X1\"}]}");
		AppRun.answer("submitorder", "{\"status\":{\"code\":0},\"returndata\":{\"orderNo\":\"N1\"}}");
		AppRun.answer("checkStore", "{\"returndata\":true}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		AppRun.tap(Spree.find(list, R.id.banner));
		Activity activity = next(list);
		ListView goods = (ListView) Spree.find(activity, R.id.listview);
		Spree.awaitRows(goods, 1);
		Spree.scrollToRows(goods);
		AppRun.tap(Spree.find(activity, R.id.round_layout));

		Activity page = next(activity);
		final int buy = 2131166974;
		Spree.awaitText(page, "Scarf");
		assertTrue(page.findViewById(buy).isEnabled());
		AppRun.tap(page.findViewById(buy));

		Activity confirm = next(page);
		assertEquals(ConfirmOrderActivity.class, confirm.getClass());
		Spree.awaitText(confirm, "Ann Lee");
		AppRun.tap(confirm.findViewById(R.id.submit_order_btn));
		assertTrue(AppRun.awaitRequest("submitorder").contains(
				"'eventId':'5','goodsId':'21','goodsNum':'1','userId':'7','addressId':'31','totalMoney':'1999'"));
		AppRun.awaitRequest("checkStore");
		AppRun.settle(500);
		assertTrue(confirm.isFinishing());
		next(confirm);
	}
}
