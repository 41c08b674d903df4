/*
 * Forwards submit clicks to the AddMoments activity's own onClick, passing along the clicked view.
 */
package com.quarivo.f2c.activity;

import android.view.View;

final class AddMomentsSubmitClickListener implements View.OnClickListener {

	final AddMoments activity;

	AddMomentsSubmitClickListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		activity.onClick(v);

	}

}
