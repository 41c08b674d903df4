/*
 * Drives a seller's two publishing flows under Robolectric against canned answers set with
 * AppRun.answer before sign-in. One flow adds goods to an existing activity, and the other creates
 * a new activity. Photos are real PNG files written under target, and each is handed to the form
 * as if the album or camera had returned it. Results between screens are delivered by hand through
 * shadowOf(...).receiveResult. Each flow ends by reading the request bodies the app sent, and
 * checks them against the ids, names and amounts set in the answers and typed into the forms. The
 * helpers pickFromAlbum and choose drive the photo dialogs used by the second flow.
 */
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
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * A seller opens one of their activities and publishes goods in it: a category, a photo, two sizes,
 * then a price and stock for each size, which the preview shows size by size; and publishes a new
 * activity with its photos, the address photo being optional.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreeSellingTest {

	@Test
	public void goodsArePublishedWithTheirPricesInTheSellersActivity() throws Exception {
		AppRun.serve();
		// The seller has one activity, id 5, and that id must come back as eventId in the goods
		// sent at the end.
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":"
				+ "[{\"id\":\"5\",\"eventName\":\"Paris\",\"status\":1}]}}");
		// A salePrice of 1550, in hundredths, is checked below as the row text Rmb 15.5.
		AppRun.answer("goodslist", "{\"hasMore\":false,\"returndata\":[{\"newcommlist\":[],"
				+ "\"goodsseries\":{\"id\":12,\"eventId\":5,\"goodsName\":\"Hat\",\"salePrice\":1550}}]}");
		// One top category with one child; the child's id 31 is the categoryId the new goods are
		// sent with.
		AppRun.answer("selectLevelCategory", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"3\","
				+ "\"name\":\"Shirts\",\"children\":[{\"id\":\"31\",\"name\":\"Tees\"}]}]}");
		// The one attribute, Size, gives the attribute views tagged "Size" that the size loop
		// taps.
		AppRun.answer("getAttrsBycategoryId", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"91\",\"name\":\"Size\"}]}");
		// The upload answer's name and extension, joined with a dot into g1.jpg, become the
		// goodsImg sent later.
		AppRun.answer("upload/image", "{\"fileName\":\"g1\",\"ext\":\"jpg\"}");
		AppRun.answer("addGoodsSeries", "{\"status\":{\"code\":0},\"returndata\":{\"goodsSeriesId\":\"77\"}}");
		// The series detail lists two goods, 201 and 202, and setGoodsPrice must pair them with
		// the sizes M and L in that order.
		AppRun.answer("getSeriesDetail", "{\"status\":{\"code\":0},\"returndata\":{\"goodsArr\":[{\"goodsId\":\"201\"},{\"goodsId\":\"202\"}]}}");
		AppRun.answer("setGoodsPrice", "{\"status\":{\"code\":0}}");
		Activity home = Spree.signedIn("1");

		Activity activity = Spree.firstActivity(home);
		assertEquals(SPBuyerNotSartActivityDetail.class, activity.getClass());
		ListView goods = (ListView) activity.findViewById(R.id.list_root);
		Spree.awaitRows(goods, 1);
		Spree.scrollToRows(goods);
		assertTrue(AppRun.texts(goods).contains("Rmb 15.5"));
		// tv_action starts adding goods, and the category choice opens first.
		AppRun.tap(activity.findViewById(R.id.tv_action));

		Activity category = next(activity);
		Spree.awaitText(category, "31");
		// Confirming the category requests its attributes before SPAddGoods opens, so the test
		// waits for that request.
		AppRun.tap(category.findViewById(R.id.buyer_title_bar).findViewById(1));
		AppRun.awaitRequest("getAttrsBycategoryId");
		Activity add = next(category);
		assertEquals(SPAddGoods.class, add.getClass());

		// A real 4 by 4 PNG is written under target, so the path handed back as the picked photo
		// can be read and uploaded.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream("target/spree-goods.png"));
		AppRun.tap(add.findViewById(R.id.ImageView1));
		// The first item of the photo dialog leads to the album screen taken next.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// The album screen is not driven: it is finished, and its result is delivered to the goods
		// form by hand as a list of MyImageItem under the extra "data", whose title carries the
		// file path.
		Activity album = next(add);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		album.finish();
		MyImageItem photo = new MyImageItem();
		photo.setTitle(new File("target/spree-goods.png").getAbsolutePath());
		ArrayList<MyImageItem> photos = new ArrayList<MyImageItem>();
		photos.add(photo);
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", photos));
		// Lets 300 ms pass so the picked photo is processed before the form is filled.
		AppRun.settle(300);

		((EditText) add.findViewById(R.id.add_txt_goodName)).setText("Tee");
		((EditText) add.findViewById(R.id.add_txt_slogan)).setText("Soft");
		((EditText) add.findViewById(R.id.add_txt_limitNum)).setText("2");
		// Each pass taps the views tagged Size to open the input, types a size and sends it, so
		// the goods gain the sizes M and then L.
		for (String size : new String[] { "M", "L" }) {
			for (View view : add.findViewById(R.id.add_hasAttrs_Container).getTouchables())
				if ("Size".equals(view.getTag()))
					AppRun.tap(view);
			((EditText) add.findViewById(R.id.input_et)).setText(size);
			AppRun.tap(add.findViewById(R.id.sp_addactivity_msg_btn_send));
		}
		// The title bar's view with id 1 moves on to pricing each size.
		AppRun.tap(add.findViewById(R.id.rl_title).findViewById(1));

		Activity price = next(add);
		assertEquals(SPAddGoodsSetPrice.class, price.getClass());
		// The touchables come in size order, price then stock: 0 and 1 for M, 2 and 3 for L, as
		// the preview and the prices sent confirm.
		ArrayList<View> inputs = price.findViewById(R.id.lay_goods_container).getTouchables();
		((EditText) inputs.get(0)).setText(".");
		((EditText) inputs.get(1)).setText("5");
		((EditText) inputs.get(2)).setText("149");
		((EditText) inputs.get(3)).setText("3");
		// A price of "." is refused with the price_warn toast and the screen stays, so the same
		// inputs are used again once the price is changed to 129.
		AppRun.tap(price.findViewById(R.id.title_bar).findViewById(1));
		assertEquals(price.getString(R.string.price_warn), Spree.toast().trim());
		((EditText) inputs.get(0)).setText("129");
		AppRun.tap(price.findViewById(R.id.title_bar).findViewById(1));
		Activity show = next(price);
		assertEquals(SpBuyerGoodsShow.class, show.getClass());
		GridView sizes = (GridView) Spree.find(show, R.id.attres);
		// The size grid's parent lists the attribute name, then its values indented.
		assertEquals("Size\n    M\n    L", AppRun.texts((View) sizes.getParent()).trim());
		String shown = AppRun.texts(show.getWindow().getDecorView());
		// The typed 129 shows as 129.0 and the stock 5 as typed; only the first size's values are
		// on screen.
		assertTrue(shown, shown.contains("Tee") && shown.contains("price 129.0\n") && shown.contains("price 5\n"));
		// Clicking the grid's second cell switches the preview to the values of size L.
		sizes.performItemClick(AppRun.shown(sizes.getChildAt(1)), 1, 1);
		AppRun.idle();
		shown = AppRun.texts(show.getWindow().getDecorView());
		assertTrue(shown, shown.contains("price 149.0\n") && shown.contains("price 3\n"));

		// Publishing sends the series first and then the prices of the goods it created.
		AppRun.tap(show.findViewById(R.id.title_bar).findViewById(1));
		// Ties the request back to the answers and inputs: eventId 5 from the activity, categoryId
		// 31, goodsImg g1.jpg from the upload answer, and restrictions 2 from the limit field;
		// barCode is the text null since no bar code was typed.
		assertTrue(AppRun.awaitRequest("addGoodsSeries").contains(
				"eventId:5,categoryId:31,goodsName:'Tee',barCode:'null',adSpeech:'Soft',goodsImg:'g1.jpg',restrictions:2,"));
		// Prices go out in hundredths, 129 as 12900 and 149 as 14900, each with its stock, on
		// goods 201 and 202 in size order.
		assertTrue(AppRun.awaitRequest("setGoodsPrice").contains(
				"[{goodsId:201,price:12900,store:5},{goodsId:202,price:14900,store:3}]"));
	}

	@Test
	public void anActivityIsPublishedWithItsPhotosOnceItsFormIsFilled() throws Exception {
		AppRun.serve();
		AppRun.answer("activitylistbybuyer", "{\"status\":{\"code\":0},\"returndata\":{\"returndata\":[]}}");
		// Two top categories; choosing the second must load its child 41 and leave id 4 on the
		// form.
		AppRun.answer("selectLevelCategory", "{\"status\":{\"code\":0},\"returndata\":[{\"id\":\"3\","
				+ "\"name\":\"Shirts\",\"children\":[{\"id\":\"31\",\"name\":\"Tees\"}]},{\"id\":\"4\","
				+ "\"name\":\"Shoes\",\"children\":[{\"id\":\"41\",\"name\":\"Boots\"}]}]}");
		AppRun.answer("upload/image", "{\"fileName\":\"p1\",\"ext\":\"jpg\"}");
		AppRun.answer("addShoppingEvent", "{\"status\":{\"code\":0}}");
		Activity home = Spree.signedIn("1");

		// From the seller's own screen, the title bar's view with id 1 opens SPAddActivity.
		Activity mine = Spree.fromFinding(home);
		AppRun.tap(mine.findViewById(R.id.titlebar).findViewById(1));
		final Activity add = next(mine);
		assertEquals(SPAddActivity.class, add.getClass());
		// The form scrolls, so each field is scrolled into view before it is tapped.
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_category_button)));
		Activity category = next(add);
		assertEquals(SPAddGoodsCategorySelection.class, category.getClass());
		Spree.awaitText(category, "31");
		Spinner first = (Spinner) category.findViewById(R.id.first);
		// Selecting the second top category reloads the children, and idle lets that run before 41
		// is awaited.
		first.setSelection(1);
		AppRun.idle();
		Spree.awaitText(category, "41");
		AppRun.tap(category.findViewById(R.id.buyer_title_bar).findViewById(1));
		// The category screen finishes with a result that Robolectric does not pass back on its
		// own, so the test hands its code and intent to the form.
		assertTrue(category.isFinishing());
		shadowOf(add).receiveResult(category.getIntent(), shadowOf(category).getResultCode(),
				shadowOf(category).getResultIntent());
		AppRun.idle();
		// The form shows the top category id 4, not the child 41, and 4 is what is sent as
		// categories.
		assertEquals("\n    4", AppRun.texts(AppRun.shown(add.findViewById(R.id.sp_add_activity_category_tag_layout))));

		((EditText) add.findViewById(R.id.sp_add_activity_title)).setText("Paris");
		((EditText) add.findViewById(R.id.sp_add_activity_desc)).setText("Left bank");
		((EditText) add.findViewById(R.id.sp_add_activity_note)).setText("Ann's gate");
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_date)));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A day in January of the next year keeps the date in the future whenever the test runs.
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15);
		AppRun.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_start_time)));
		// The start time and hour dialogs are accepted with their preset values.
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sp_dialog_date_bottom_ok));
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_activity_start_hour)));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sp_dialog_date_bottom_ok));

		Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream("target/spree-activity.png"));
		// Both photos are picked from the album, and every upload is answered with p1.jpg.
		pickFromAlbum(add, R.id.sp_add_entrance_image);
		pickFromAlbum(add, R.id.sp_add_address_image);
		// The entrance photo is deleted and then taken again with the camera, so both ways of
		// setting it are exercised.
		add.findViewById(R.id.sp_add_entrance_image).performLongClick();
		choose("Delete");
		AppRun.tap(AppRun.scrolledTo(add.findViewById(R.id.sp_add_entrance_image)));
		choose("Take photo");
		// The camera is expected to write to the EXTRA_OUTPUT file the form asked for, so the PNG
		// is copied there and RESULT_OK comes with no data.
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		Files.copy(new File("target/spree-activity.png").toPath(),
				new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		AppRun.settle(300);
		// Deleting the address photo leaves locationImg empty, and publishing must still go
		// through.
		add.findViewById(R.id.sp_add_address_image).performLongClick();
		choose("Delete");

		AppRun.tap(add.findViewById(R.id.title_bar).findViewById(1));
		String sent = AppRun.awaitRequest("addShoppingEvent");
		// The description goes out as location and the note as locationDesc, with its apostrophe
		// escaped by a backslash.
		assertTrue(sent, sent.contains("eventName:'Paris',") && sent.contains("categories:'4',") && sent.contains("inletImg:'p1.jpg',")
				&& sent.contains("locationImg:'',")
				&& sent.contains("locationDesc:'Ann\\'s gate',") && sent.contains("location:'Left bank'"));
		// The form closes itself once the event is published, and the test waits for that.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
	}

	/** Picks the picture for this image view from the album, as its dialog offers. */
	private static void pickFromAlbum(Activity add, int image) {
		AppRun.tap(AppRun.scrolledTo(add.findViewById(image)));
		choose("Choose from album");
		// next(add) is the album screen the dialog started; it is finished at once and its result
		// is built by hand.
		Activity album = next(add);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		album.finish();
		MyImageItem photo = new MyImageItem();
		photo.setTitle(new File("target/spree-activity.png").getAbsolutePath());
		ArrayList<MyImageItem> photos = new ArrayList<MyImageItem>();
		photos.add(photo);
		// The result carries MyImageItem entries under "data", each title holding a file path.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", photos));
		// Leaves 300 ms for the picked photo to be processed and uploaded before the next step.
		AppRun.settle(300);
	}

	/** Chooses the item with this label in the dialog shown. */
	private static void choose(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The label serves as the failure message, naming the item whose dialog was not showing.
		assertTrue(label, dialog.isShowing());
		int item = 0;
		// Items are compared by their string form, walking from position 0 until one matches the
		// label.
		while (!label.equals(String.valueOf(dialog.getListView().getItemAtPosition(item))))
			item++;
		dialog.getListView().performItemClick(null, item, item);
		// Idle runs the click's handler before the caller goes on.
		AppRun.idle();
	}
}
