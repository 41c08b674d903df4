package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MyImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A seller opens one of their activities and publishes goods in it: a category, a photo, a colour,
 * then a price and stock for that colour.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreeSellingTest {

	@Test
	public void goodsArePublishedWithTheirPricesInTheSellersActivity() throws Exception {
		AppRun.serve();
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":"
				+ "[{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":1}]}}");
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[]}");
		AppRun.answer("selectLevelCategory", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"3\","
				+ "\"name\":\"Shirts\",\"children\":[{\"id\":\"31\",\"name\":\"Tees\"}]}]}");
		AppRun.answer("getAttrsBycategoryId", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"91\",\"name\":\"Colour\"}]}");
		AppRun.answer("upload/image", "{\"fileName\":\"g1\",\"ext\":\"jpg\"}");
		AppRun.answer("addGoodsSeries", "{\"status\":{\"code\":0},\"returndata\":{\"goodsSeriesId\":\"77\"}}");
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsArr\":[{\"goodsId\":\"201\"}]}}");
		AppRun.answer("setGoodsPrice", "{\"status\":{\"code\":0}}");
		Activity home = Spree.signedIn("1");

		Activity mine = Spree.fromFinding(home);
		ListView activities = (ListView) mine.findViewById(R.id.lv_list);
		Spree.awaitRows(activities, 1);
		activities.performItemClick(activities.getChildAt(1), 1, 1);
		Activity activity = next(mine);
		assertEquals(SPBuyerNotSartActivityDetail.class, activity.getClass());
		activity.findViewById(R.id.tv_action).performClick();

		Activity category = next(activity);
		Spree.awaitText(category, "31");
		category.findViewById(R.id.buyer_title_bar).findViewById(1).performClick();
		AppRun.awaitRequest("getAttrsBycategoryId");
		Activity add = next(category);
		assertEquals(SPAddGoods.class, add.getClass());

		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream("target/spree-goods.png"));
		add.findViewById(2131165398).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Activity album = next(add);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		album.finish();
		MyImageItem photo = new MyImageItem();
		photo.setTitle(new File("target/spree-goods.png").getAbsolutePath());
		ArrayList<MyImageItem> photos = new ArrayList<MyImageItem>();
		photos.add(photo);
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", photos));
		AppRun.settle(300);

		((EditText) add.findViewById(2131166841)).setText("Tee");
		((EditText) add.findViewById(2131166842)).setText("Soft");
		((EditText) add.findViewById(2131166845)).setText("2");
		for (View view : add.findViewById(2131166840).getTouchables())
			if ("Colour".equals(view.getTag()))
				view.performClick();
		((EditText) add.findViewById(2131165266)).setText("Red");
		add.findViewById(2131166820).performClick();
		add.findViewById(2131165228).findViewById(1).performClick();

		Activity price = next(add);
		assertEquals(SPAddGoodsSetPrice.class, price.getClass());
		((EditText) price.findViewById(R.id.et_price)).setText("19.9");
		((EditText) price.findViewById(R.id.et_quantity)).setText("3");
		price.findViewById(R.id.title_bar).findViewById(1).performClick();
		Activity show = next(price);
		assertEquals(SpBuyerGoodsShow.class, show.getClass());
		String shown = AppRun.texts(show.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Tee") && shown.contains("19.9") && shown.contains(" 3"));

		show.findViewById(R.id.title_bar).findViewById(1).performClick();
		assertTrue(AppRun.awaitRequest("addGoodsSeries").contains(
				"eventId:5,categoryId:31,goodsName:'Tee',barCode:'null',adSpeech:'Soft',goodsImg:'g1.jpg',restrictions:2,"));
		assertTrue(AppRun.awaitRequest("setGoodsPrice").contains("[{goodsId:201,price:1990,store:3}]"));
	}
}
