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
 * The seller's orders (tabs by state, shipping with a tracking number) and a seller's page as
 * buyers open it from the activities list.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerPagesRulesTest {

	@Test
	public void sellerOrdersAreTabbedByStateAndShippedWithNumberAndCompany() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[]}");
		AppRun.answer("getBuyerOrderStatusCount", "{\"returndata\":\"{\\\"2\\\":4,\\\"7\\\":6}\"}");
		AppRun.answer("buyerOrderlist", "{\"hasMore\":false,\"totalNum\":1,\"returndata\":{\"ordertail\":"
				+ "[{\"orderNo\":\"N1\",\"status\":4,\"goodsInfo\":{\"goodsName\":\"Scarf\",\"goodsNum\":1}}]}}");
		AppRun.answer("ordertails", "{\"returndata\":{\"orderNo\":\"N1\",\"status\":4,\"goodsInfo\":{\"goodsName\":\"Scarf\"}}}");
		AppRun.answer("submitLogisticsInfo", "{\"status\":{\"code\":0}}");
		AppRun.answer("delivery", "{\"status\":{\"code\":0}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("1");

		Activity list = Spree.fromHomeCard(home);
		list.findViewById(R.id.tb_spreeuser).findViewById(1).performClick();
		final Activity orders = next(list);
		assertEquals(BuyerMyZenviNo.class, orders.getClass());
		assertTrue(AppRun.awaitRequest("buyerOrderlist").contains("'status':'7'"));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return "6".equals(((OrderButton) orders.findViewById(R.id.left_button)).getTopText());
			}
		});
		assertEquals("4", ((OrderButton) orders.findViewById(R.id.pay_button)).getTopText());
		ListView rows = (ListView) orders.findViewById(R.id.xlistview);
		Spree.awaitRows(rows, 1);

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		final Activity order = next(orders);
		assertEquals(BuyerOrderDetailsActivity.class, order.getClass());
		Spree.awaitText(order, "Scarf");
		order.findViewById(R.id.btn_order_details_bottom_right).performClick();
		final Activity shipping = next(order);
		((EditText) shipping.findViewById(R.id.logistics_company)).setText("EMS");
		((EditText) shipping.findViewById(R.id.tracking_number)).setText("E123");
		shipping.findViewById(R.id.title_bar).findViewById(1).performClick();
		assertTrue(AppRun.awaitRequest("submitLogisticsInfo").contains("'expressNo':'E123','expressCompasyName':'EMS'"));
		AppRun.awaitRequest("delivery");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return shipping.isFinishing();
			}
		});

		orders.findViewById(R.id.pay_button).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.requests().toString().contains("'status':'2'");
			}
		});
	}

	@Test
	public void aSellersPageOpensWithThatSellerAndTheirActivities() {
		AppRun.serve();
		AppRun.answer("activitylist", "{\"hasMore\":false,\"returndata\":[{\"buyer\":{\"id\":\"9\",\"nickname\":\"Bo\"},"
				+ "\"events\":{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}}]}");
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":"
				+ "[{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":3}]}}");
		Spree.answerHomeCard();
		Activity home = Spree.signedIn("0");

		Activity list = Spree.fromHomeCard(home);
		Spree.awaitText(list, "Paris");
		Spree.find(list, R.id.btn_count).performClick();
		Activity seller = next(list);
		assertEquals(BuyerDetailsAcitity.class, seller.getClass());
		assertTrue(AppRun.texts(seller.getWindow().getDecorView()).contains("Bo"));
		assertTrue(AppRun.awaitRequest("activitylistbybuyer").contains("'buyerId':'9',fromid:'0'"));
		Spree.awaitRows((ListView) seller.findViewById(R.id.xlistview), 1);
	}
}
