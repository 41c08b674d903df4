/*
 * Forwards each click on the views it is attached to to the activity's pay action.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class OrderDetailsClickListener
		implements View.OnClickListener {

	final OrderDetailsActivity activity;

	OrderDetailsClickListener(final OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onPayClicked();
	}
}
