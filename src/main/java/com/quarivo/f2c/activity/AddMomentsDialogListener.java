/*
 * Answers the photo source dialog: item 0 opens the album and item 1 takes a photo, while other
 * indices do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

final class AddMomentsDialogListener implements DialogInterface.OnClickListener {

	final AddMoments activity;

	AddMomentsDialogListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {

			case 0: {

				activity.openAlbum();

				break;

			}

			case 1: {

				activity.takePhoto();

				break;

			}

			default:

				break;

		}

	}

}
