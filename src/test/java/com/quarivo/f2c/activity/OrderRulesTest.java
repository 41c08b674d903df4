package com.quarivo.f2c.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The evaluation's rule: the stars the buyer gives go with the comment. The evaluation opens with the
 * extras an order detail's evaluate button gives it (the not-yet-evaluated order details draw nothing
 * without the group data no parser reads).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@Test
	public void evaluationSendsTheStarsGiven() {
		AppRun.serve();
		Buyer.signIn(7);
		Activity home = AppRun.home();
		home.startActivity(new Intent(home, OrderEvaluationActivity.class).putExtra("NAME", "Tea")
				.putExtra("ORDERID", "31").putExtra("GOODSID", "11").putExtra("SERIESID", "s1"));
		Activity evaluation = AppRun.next(home);
		((RatingBar) evaluation.findViewById(R.id.rb_star)).setRating(3);
		((EditText) evaluation.findViewById(R.id.et_order_evaluation_message)).setText("Good tea");
		evaluation.findViewById(1).performClick();
		String sent = AppRun.awaitRequest("addComment");
		assertTrue(sent, sent.contains("'star':3"));
	}
}
