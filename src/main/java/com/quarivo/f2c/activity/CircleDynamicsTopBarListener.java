/*
 * Top-bar listener for CircleDynamicsActivity: onClose finishes the activity, and the select and
 * change callbacks have empty bodies.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class CircleDynamicsTopBarListener implements OnSelectListener {
	final CircleDynamicsActivity activity;

	CircleDynamicsTopBarListener(CircleDynamicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int selectItem) {
	}

	@Override
	public void onChange(int selectItem) {
	}
}
