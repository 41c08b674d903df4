/*
 * Applies a chosen express company sent as message 1. The bundle's name and code are stored on the
 * activity, the name is shown in hintText, and the submit state is refreshed.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LogisticsInfoHandler extends Handler {

	final AddLogisticsInfoActivity activity;

	LogisticsInfoHandler(AddLogisticsInfoActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {

			case 1: {

				Bundle bundle = msg.getData();
				activity.expressCompany = bundle.getString("name");
				activity.expressCode = bundle.getString("code");
				activity.hintText.setText(activity.expressCompany);
				activity.updateSubmitState();

				break;

			}

			default:

				break;

		}

	}

}
