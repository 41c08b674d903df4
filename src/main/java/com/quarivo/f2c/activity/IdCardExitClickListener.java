/*
 * Exit confirmation for AddIdCardActivity: only the positive button finishes the activity, and any
 * other button leaves it open.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

final class IdCardExitClickListener implements DialogInterface.OnClickListener {

	final AddIdCardActivity activity;

	IdCardExitClickListener(AddIdCardActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {

			case DialogInterface.BUTTON_POSITIVE: {

				activity.finish();

				break;

			}

			default:

				break;

		}

	}

}
