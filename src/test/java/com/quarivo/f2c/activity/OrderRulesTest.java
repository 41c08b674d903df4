/*
 * Serves delivered orders with id 31 and an order detail holding one Tea item, then walks to that
 * item's evaluation page. There it adds and deletes a photo, sets three stars and a comment, and
 * checks the addComment request. The photo step fakes the album: it finishes the album screen
 * itself and hands back a list with one image item whose title is the path of a PNG written under
 * target.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MyImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The evaluation's rule: the stars the buyer gives go with the comment. A signed-in buyer reaches it
 * from the Mine tab's orders, a delivered order's details and its goods' evaluate button.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

	@Test
	public void evaluationSendsTheStarsGiven() throws Exception {
		AppRun.serve();
		// Rewrites OrdersTest's fixture: status 1 becomes 4, and each order gains orderId 31 ahead
		// of its orderNum.
		AppRun.answer("getOrderList", OrdersTest.ORDERS.replace("\"status\":\"1\"", "\"status\":\"4\"").replace("\"orderNum\"", "\"orderId\":\"31\",\"orderNum\""));
		// One goods line, id 11, Tea at 10 times 2, which matches the order total of 20.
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
		// The delivered order opens the details page that holds the evaluate buttons.
		assertEquals(NoEvaluateOrderDetailsActivity.class, details.getClass());
		ListView goods = (ListView) details.findViewById(R.id.list_order_items);
		OrdersTest.scrollTo(goods, "Tea");
		AppRun.tap(OrdersTest.reveal(goods, R.id.evaluate_btn));

		Activity evaluation = AppRun.next(details);
		assertEquals(OrderEvaluationActivity.class, evaluation.getClass());
		AppRun.shown(evaluation.findViewById(R.id.iv_square_default));
		pickAPhotoAndDeleteIt(evaluation);
		((RatingBar) evaluation.findViewById(R.id.rb_star)).setRating(3);
		((EditText) evaluation.findViewById(R.id.et_order_evaluation_message)).setText("Good tea");
		// Id 1 is the title bar's action, here submitting the evaluation.
		AppRun.tap(evaluation.findViewById(1));
		String sent = AppRun.awaitRequest("addComment");
		// 11 is the goods id and 31 the order id, both from the served answers. Star 3 matches the
		// rating set above.
		assertTrue(sent, sent.contains("'star':3") && sent.contains("11") && sent.contains("31"));
	}

	/** Adds a photo from the album through the "add" slot, then long-presses the photo and deletes it. */
	private static void pickAPhotoAndDeleteIt(Activity evaluation) throws Exception {
		// Writes a 40 by 40 PNG under target so the image item below points to a real file.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/evaluation.png"));
		AppRun.tap(evaluation.findViewById(R.id.iv_square_default));
		OrdersTest.choose("Choose from album");
		Activity album = AppRun.next(evaluation);
		// Keeps the intent the evaluation started for a result, so the faked result below answers
		// that same request.
		Intent pick = shadowOf(evaluation).getNextStartedActivityForResult().intent;
		album.finish();
		MyImageItem photo = new MyImageItem();
		photo.setTitle(new File("target/evaluation.png").getAbsolutePath());
		ArrayList<MyImageItem> photos = new ArrayList<MyImageItem>();
		photos.add(photo);
		// The photos travel under the key data, each item's title holding its file path.
		shadowOf(evaluation).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", photos));
		ImageView shown = null;
		// Scans the slots of the first row and keeps the last shown one whose picture is not the
		// add icon, which is the picked photo.
		for (int id : new int[] { R.id.iv_square_default, R.id.iv_square_three, R.id.iv_square_one, R.id.iv_square_two }) {
			ImageView slot = (ImageView) evaluation.findViewById(R.id.ll_slot_one).findViewById(id);
			if (slot.isShown() && shadowOf(slot.getDrawable()).getCreatedFromResId() != R.drawable.ic_order_evaluation_add) {
				shown = slot;
			}
		}
		assertNotNull(shown);
		shown.performLongClick();
		OrdersTest.choose("Delete");
		// Deleting the only photo must leave iv_square_three hidden again.
		assertFalse(evaluation.findViewById(R.id.iv_square_three).isShown());
	}
}
