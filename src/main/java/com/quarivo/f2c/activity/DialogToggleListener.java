/*
 * Click handler that flips NoEvaluateOrderDetailsActivity's statusDialog between shown and
 * dismissed. The dialog must already exist when the first click arrives.
 */
package com.quarivo.f2c.activity;

import android.view.View;

/**
 * 弹窗切换回调
 */
class DialogToggleListener implements View.OnClickListener {
	final NoEvaluateOrderDetailsActivity activity;

	DialogToggleListener(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		if (activity.statusDialog.isShowing())
			activity.statusDialog.dismiss();
		else
			activity.statusDialog.show();
	}
}
