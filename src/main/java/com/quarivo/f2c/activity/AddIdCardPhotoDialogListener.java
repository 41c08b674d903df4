/*
 * Acts on the choice made in the ID-card photo source dialog by starting either the gallery picker
 * or the camera, each with its own request code, so that AddIdCardActivity can tell the results
 * apart.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class AddIdCardPhotoDialogListener implements DialogInterface.OnClickListener {
	final AddIdCardActivity activity;

	AddIdCardPhotoDialogListener(AddIdCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Item 0 picks any image from external media storage and returns with request code 2.
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);
			intent1.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent1, 2);
			break;
		case 1:
			Intent imageCaptureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Item 1 asks the camera to write its photo to backupUri rather than return it in the
			// result, using request code 1.
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					activity.backupUri);

			activity.startActivityForResult(imageCaptureIntent, 1);
			break;
		default:
			break;
		}
	}
}
