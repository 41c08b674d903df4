/*
 * Acts on the selection view only when it closes: onClose finishes the details activity, and
 * select and change events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class NoReceiveViewListener
		implements OnSelectListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveViewListener(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onChange(int index) {
	}
}
