/*
 * Handles clicks on the logistics form. The carrier row opens AllExpressCompanyActivity for a
 * result under request code 10, and the confirm button submits the logistics entry.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;

final class LogisticsClickListener implements View.OnClickListener {

	final AddLogisticsInfoActivity activity;

	LogisticsClickListener(AddLogisticsInfoActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.layout_recyleType: {

				Intent intent = new Intent(activity, AllExpressCompanyActivity.class);
				activity.startActivityForResult(intent, 10);

				break;

			}

			case R.id.btn_confirmInfo: {

				activity.submitLogistics();

				break;

			}

			default:

				break;

		}

	}

}
