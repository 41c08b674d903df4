/*
 * Answers the goods choice dialog. Item 0 clears upSeriesId and hides the goods row. Item 1 opens
 * LikeMerchandise with from_flag 1 for a result on request code 4. Any other choice only closes
 * the dialog.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

final class AddMomentsChoiceListener implements DialogInterface.OnClickListener {

	final AddMoments activity;

	AddMomentsChoiceListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {

			case 0: {

				dialog.cancel();
				activity.upSeriesId = "";
				activity.goodsLayout.setVisibility(View.GONE);

				break;

			}

			case 1: {

				dialog.cancel();

				Intent intent = new Intent(activity, LikeMerchandise.class);
				intent.putExtra("from_flag", 1);
				activity.startActivityForResult(intent, 4);

				break;

			}

			default: {

				dialog.cancel();

				break;

			}

		}

	}

}
