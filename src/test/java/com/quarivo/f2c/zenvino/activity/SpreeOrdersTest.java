/*
 * Walks a buyer, signed in with "0", from the home card's list to their orders page under
 * Robolectric, with AppRun serving canned answers by request name. The test checks the tab counts
 * from getMyOrderStatusCount, pages the cancelled tab by registering a new myorderlist answer,
 * then opens an order and reads its goods, price and address from ordertails. Prices arrive in
 * hundredths and are shown divided by 100.
 */
package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OrderButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A buyer opens their group-buying orders from the list's title bar: the tabs count the orders by
 * state, a row shows its order's state, and an order opens with its goods, unit price and quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreeOrdersTest {

	@Test
	public void ordersAreCountedByStateAndOpenWithTheirGoods() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[]}");
		// Key 1's count, 2, goes to tab1, and key 7's count, 5, goes to tab_cancel.
		AppRun.answer("getMyOrderStatusCount", "{\"returndata\":\"{\\\"1\\\":2,\\\"7\\\":5}\"}");
		AppRun.answer("myorderlist", "{\"hasMore\":false,\"returndata\":{\"ordertail\":[{\"orderNo\":\"N1\","
				+ "\"status\":1,\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":1,\"goodsSumPrice\":3998}}]}}");
		AppRun.answer("ordertails", "{\"returndata\":{\"orderNo\":\"N1\",\"status\":1,\"createTime\":1420070400000,"
				+ "\"expressCompasyName\":\"EMS\",\"expressNo\":\"E123\",\"goodsInfo\":"
				+ "{\"goodsName\":\"Scarf\",\"price\":1999,\"goodsNum\":\"2\",\"goodsSumPrice\":3998},"
				+ "\"address\":{\"consignee\":\"Ann Lee\",\"phone\":\"555\",\"province_name\":\"Ile\","
				+ "\"city_name\":\"Paris\",\"area_name\":\"Louvre\",\"address\":\"1 Rue\",\"zipcode\":\"75001\"}}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		AppRun.tap(list.findViewById(R.id.tb_spreeuser).findViewById(1));
		Activity orders = next(list);
		assertEquals(MyZenviNo.class, orders.getClass());
		ListView rows = (ListView) orders.findViewById(R.id.spree_list);
		Spree.awaitRows(rows, 1);
		// A row in status 1 shows the order_status_paybackup text.
		assertTrue(AppRun.texts(rows).contains(orders.getString(R.string.order_status_paybackup)));
		AppRun.awaitRequest("getMyOrderStatusCount");
		// The counts are applied after their request returns, so the test settles before reading
		// the tabs.
		AppRun.settle(300);
		assertEquals("2", ((OrderButton) orders.findViewById(R.id.tab1)).getTopText());
		assertEquals("5", ((OrderButton) orders.findViewById(R.id.tab_cancel)).getTopText());

		// the cancelled tab's next page comes from the same list as its first
		AppRun.answer("myorderlist", "{\"hasMore\":true,\"returndata\":{\"ordertail\":[{\"orderNo\":\"N1\","
				+ "\"status\":1,\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":1,\"goodsSumPrice\":3998}}]}}");
		// The new answer says hasMore is true, so once the cancelled tab loads, the list's end
		// offers a hint row that fetches the next page; that request keeps status 9 and
		// refundStatus 2 and asks for page 2.
		AppRun.tap(AppRun.scrolledTo(orders.findViewById(R.id.tab_cancel)));
		Spree.awaitRows(rows, 1);
		rows.scrollListBy(rows.getHeight());
		AppRun.idle();
		AppRun.tap(rows.findViewById(R.id.hint));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.requests().toString().contains("'status':'9','refundStatus':'2','page':'2'");
			}
		});

		// The click at position 1 opens order N1 from the reloaded cancelled list.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Activity order = next(orders);
		assertEquals(MyOrderDetail.class, order.getClass());
		Spree.awaitText(order, "Scarf");
		String shown = AppRun.texts(order.getWindow().getDecorView());
		// price 1999 and goodsSumPrice 3998 show as 19.99 and 39.98, and goodsNum arrives as the
		// string "2".
		assertTrue(shown, shown.contains("19.99") && shown.contains("39.98") && shown.contains(" 2"));
		// The province, city and area names are joined with spaces into one region line, and the
		// express number ends the page's text.
		assertTrue(shown, shown.contains("Order consignee Ann Lee\n") && shown.contains("Order telephone 555\n")
				&& shown.contains("Order region Ile Paris Louvre\n") && shown.contains("Order detailedaddress 1 Rue\n")
				&& shown.contains("Order postcode 75001\n") && shown.contains("Order createtime 2015-01-01")
				&& shown.contains("Logisticscompany EMS\n") && shown.endsWith("Expressno E123"));
	}
}
