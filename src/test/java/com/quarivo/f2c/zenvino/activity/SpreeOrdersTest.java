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
		AppRun.answer("getMyOrderStatusCount", "{\"returndata\":\"{\\\"1\\\":2,\\\"7\\\":5}\"}");
		AppRun.answer("myorderlist", "{\"hasMore\":false,\"returndata\":{\"ordertail\":[{\"orderNo\":\"N1\","
				+ "\"status\":1,\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":1,\"goodsSumPrice\":3998}}]}}");
		AppRun.answer("ordertails", "{\"returndata\":{\"orderNo\":\"N1\",\"status\":1,\"goodsInfo\":"
				+ "{\"goodsName\":\"Scarf\",\"price\":1999,\"goodsNum\":\"2\",\"goodsSumPrice\":3998}}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		list.findViewById(R.id.tb_spreeuser).findViewById(1).performClick();
		Activity orders = next(list);
		assertEquals(MyZenviNo.class, orders.getClass());
		ListView rows = (ListView) orders.findViewById(R.id.spree_list);
		Spree.awaitRows(rows, 1);
		assertTrue(AppRun.texts(rows).contains(orders.getString(R.string.order_status_paybackup)));
		AppRun.awaitRequest("getMyOrderStatusCount");
		AppRun.settle(300);
		assertEquals("2", ((OrderButton) orders.findViewById(R.id.tab1)).getTopText());
		assertEquals("5", ((OrderButton) orders.findViewById(R.id.tab_cancel)).getTopText());

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Activity order = next(orders);
		assertEquals(MyOrderDetail.class, order.getClass());
		Spree.awaitText(order, "Scarf");
		String shown = AppRun.texts(order.getWindow().getDecorView());
		assertTrue(shown, shown.contains("19.99") && shown.contains("39.98") && shown.contains(" 2"));
	}
}
