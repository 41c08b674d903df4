package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The evaluation's rule: the stars the buyer gives go with the comment. A signed-in buyer reaches it
 * from the Mine tab's orders, a delivered order's details and its goods' evaluate button.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@Test
	public void evaluationSendsTheStarsGiven() {
		AppRun.serve();
		AppRun.answer("getOrderList", OrdersTest.ORDERS.replace("\"status\":\"1\"", "\"status\":\"4\"").replace("\"orderNum\"", "\"orderId\":\"31\",\"orderNum\""));
		AppRun.answer("getOrderDetail", "{\"data\":{\"id\":\"31\",\"orderNum\":\"N31\",\"totalMoney\":\"20\",\"address\":{\"consignee\":\"Li Lei\"},"
				+ "\"goods\":[{\"id\":\"11\",\"name\":\"Tea\",\"salePrice\":\"10\",\"goods_num\":\"2\",\"seriesId\":\"s1\",\"orderGoodsCommentStatus\":\"1\"}]}}");
		Buyer.signIn(7);
		Activity home = AppRun.home();
		Activity orders = OrdersTest.mine(home, R.id.rl_if2c_order);
		final ListView list = (ListView) orders.findViewById(R.id.order_list);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(list).contains("Tea");
			}
		});
		OrdersTest.tap(list, "Tea");
		Activity details = AppRun.next(orders);
		assertEquals(NoEvaluateOrderDetailsActivity.class, details.getClass());
		ListView goods = (ListView) details.findViewById(R.id.list_order_items);
		OrdersTest.scrollTo(goods, "Tea");
		AppRun.tap(OrdersTest.reveal(goods, R.id.evaluate_btn));

		Activity evaluation = AppRun.next(details);
		assertEquals(OrderEvaluationActivity.class, evaluation.getClass());
		AppRun.shown(evaluation.findViewById(R.id.iv_square_default));
		((RatingBar) evaluation.findViewById(R.id.rb_star)).setRating(3);
		((EditText) evaluation.findViewById(R.id.et_order_evaluation_message)).setText("Good tea");
		AppRun.tap(evaluation.findViewById(1));
		String sent = AppRun.awaitRequest("addComment");
		assertTrue(sent, sent.contains("'star':3") && sent.contains("11") && sent.contains("31"));
	}
}
