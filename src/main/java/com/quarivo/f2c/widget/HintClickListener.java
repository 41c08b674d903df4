/*
 * Passes a click on to the HintView's hintListener and does nothing while that listener is null.
 */
package com.quarivo.f2c.widget;

import android.view.View;

class HintClickListener implements View.OnClickListener {
	final HintView hintView;

	HintClickListener(HintView hintview) {
		hintView = hintview;
	}

	@Override
	public void onClick(View view) {
		if (hintView.hintListener != null)
			hintView.hintListener.onHintClick();
	}
}
