/*
 * Walks the ID card form from an order in the list, through picking both photos, to saving. Each
 * side goes through started activities answered by hand. The album returns a file Uri, and the
 * camera and crop screens are answered by answer(), which writes the photo to the path the form
 * put in the intent. Saving is checked twice: in the customs request's fields and in the count of
 * image uploads.
 */
package com.quarivo.f2c.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.quarivo.f2c.AppRun;
import com.quarivo.f2c.Buyer;
import com.quarivo.f2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The consignee's ID card asked for by an unpaid order in the list: its front chosen from the album and its
 * back taken with the camera, each cropped, show, and Save uploads both and sends the card. Bitmaps are made as
 * on a device, where a picture drawn at no size cannot be saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardTest {

	@Test
	public void bothPhotosShowAndSaveSendsTheCard() throws Exception {
		AppRun.serve();
		// Reuses the order list from OrdersTest, with the needIdCard flag switched off and an
		// idCardStatus of "0" added.
		AppRun.answer("getOrderList", OrdersTest.ORDERS.replace("\"needIdCard\":true", "\"needIdCard\":false,\"idCardStatus\":\"0\""));
		AppRun.answer("getOrderDetailByOrderBatchNum", "{\"data\":{\"id\":\"31\",\"orderBatchNum\":\"B31\",\"address\":{\"consignee\":\"Li Lei\"}}}");
		AppRun.answer("upload/image", "{\"result\":\"success\",\"fileName\":\"c1\"}");
		AppRun.answer("upLoadUserCustomsDataInfo", "{\"s\":\"1\"}");
		Buyer.signIn(7);
		Buyer.mountStorage();
		Activity orders = OrdersTest.mine(AppRun.home(), R.id.rl_if2c_order);
		AppRun.tap(OrdersTest.reveal(OrdersTest.unpaid(orders), R.id.order_status));
		// Tapping the unpaid order's status opens the ID card form.
		Activity idCard = AppRun.next(orders);
		((EditText) idCard.findViewById(R.id.edit_id_card)).setText("33010619900101123X");

		AppRun.tap(idCard.findViewById(R.id.btn_front));
		OrdersTest.choose("Choose from album");
		Intent album = shadowOf(idCard).getNextStartedActivityForResult().intent;
		File photo = new File("target/idcard-photo.png");
		// The picture is 400 by 250 pixels, written as PNG, so cropping and saving work on a
		// picture with a real size.
		Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		shadowOf(idCard).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The album result is followed by a crop screen, answered here.
		answer(idCard, photo);

		AppRun.tap(idCard.findViewById(R.id.btn_back));
		OrdersTest.choose("Take photo");
		// The camera shot is then cropped, so two screens are answered for the back.
		answer(idCard, photo);
		answer(idCard, photo);
		AppRun.shown(idCard.findViewById(R.id.iv_front));
		AppRun.shown(idCard.findViewById(R.id.iv_back));

		AppRun.tap(idCard.findViewById(R.id.tbar_confirm));
		String sent = AppRun.awaitRequest("upLoadUserCustomsDataInfo");
		// Every upload is answered with fileName c1, so both sides are sent as c1.jpg, in this
		// field order.
		assertTrue(sent, sent.contains("\"consignee\":\"Li Lei\",\"idcard_img_front\":\"c1.jpg\",\"idcard_img_con\":\"c1.jpg\",\"id_card\":\"33010619900101123X\""));
		int uploads = 0;
		for (String line : AppRun.requests())
			if (line.contains(" key=upload/image "))
				uploads++;
		// There must be exactly two uploads, one per side; on failure the message lists every
		// request.
		assertTrue(AppRun.requests().toString(), uploads == 2);
	}

	/** The camera or crop screen that the form started writes the photo where the form asked, and answers. */
	private static void answer(Activity idCard, File photo) throws Exception {
		// The output Uri is the one the form passed in EXTRA_OUTPUT. The copy replaces any file
		// left by an earlier answer, and the result carries no data because the form reads the
		// photo from its own path.
		Intent asked = shadowOf(idCard).getNextStartedActivityForResult().intent;
		Files.copy(photo.toPath(), new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(idCard).receiveResult(asked, Activity.RESULT_OK, null);
		AppRun.idle();
	}
}
