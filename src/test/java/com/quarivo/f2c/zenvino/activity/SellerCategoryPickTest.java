package com.quarivo.f2c.zenvino.activity;

import static com.quarivo.f2c.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MyImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A seller's new activity keeps the first-level category picked for it: the pick shows as a tag on
 * the form and goes out in addShoppingEvent's categories (issue 54 item 3).
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCategoryPickTest {

	@Test
	public void aPickedCategoryShowsAsATagAndIsSent() throws Exception {
		AppRun.serve();
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":[]}}");
		AppRun.answer("selectLevelCategory", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"3\","
				+ "\"name\":\"Shirts\",\"children\":[{\"id\":\"31\",\"name\":\"Tees\"}]},{\"id\":\"4\","
				+ "\"name\":\"Shoes\",\"children\":[{\"id\":\"41\",\"name\":\"Boots\"}]}]}");
		AppRun.answer("upload/image", "{\"fileName\":\"p1\",\"ext\":\"jpg\"}");
		AppRun.answer("addShoppingEvent", "{\"status\":{\"code\":0}}");
		Activity home = Spree.signedIn("1");

		Activity mine = Spree.fromFinding(home);
		AppRun.tap(mine.findViewById(R.id.titlebar).findViewById(1));
		Activity add = next(mine);
		assertEquals(SPAddActivity.class, add.getClass());
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_category_button)));
		Activity category = next(add);
		assertEquals(SPAddGoodsCategorySelection.class, category.getClass());
		Spree.awaitText(category, "31");
		Spinner first = (Spinner) category.findViewById(R.id.first);
		first.setSelection(1);
		AppRun.idle();
		Spree.awaitText(category, "41");
		AppRun.tap(category.findViewById(R.id.buyer_title_bar).findViewById(1));
		assertTrue(category.isFinishing());
		shadowOf(add).receiveResult(category.getIntent(), shadowOf(category).getResultCode(),
				shadowOf(category).getResultIntent());
		AppRun.idle();
		assertEquals("\n    1", AppRun.texts(AppRun.shown(add.findViewById(R.id.sp_add_activity_category_tag_layout))));

		((EditText) add.findViewById(R.id.sp_add_activity_title)).setText("Paris");
		((EditText) add.findViewById(R.id.sp_add_activity_desc)).setText("Left bank");
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_date)));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15);
		AppRun.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_start_time)));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sp_dialog_date_bottom_ok));
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_start_hour)));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sp_dialog_date_bottom_ok));

		Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream("target/seller-category.png"));
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_entrance_image)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int item = 0;
		while (!"Choose from album".equals(String.valueOf(dialog.getListView().getItemAtPosition(item))))
			item++;
		dialog.getListView().performItemClick(null, item, item);
		AppRun.idle();
		Activity album = next(add);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		album.finish();
		MyImageItem photo = new MyImageItem();
		photo.setTitle(new File("target/seller-category.png").getAbsolutePath());
		ArrayList<MyImageItem> photos = new ArrayList<MyImageItem>();
		photos.add(photo);
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", photos));
		AppRun.settle(300);

		AppRun.tap(add.findViewById(R.id.title_bar).findViewById(1));
		String sent = AppRun.awaitRequest("addShoppingEvent");
		assertTrue(sent, sent.contains("eventName:'Paris',") && sent.contains("categories:'1',"));
	}
}
