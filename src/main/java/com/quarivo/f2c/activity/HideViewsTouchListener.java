/*
 * On each touch down, hides the input panel and emotion view and closes the keyboard attached to
 * editText.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class HideViewsTouchListener implements View.OnTouchListener {
	final TransferStateRecover activity;
	
	HideViewsTouchListener(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.inputPanel.setVisibility(View.GONE);
			activity.emotionView.setVisibility(View.GONE);
			KeyboardUtils.hideKeyboard(activity.editText);					
		}
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
};
