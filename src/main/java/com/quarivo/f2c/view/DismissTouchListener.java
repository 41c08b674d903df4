/*
 * Touch listener for ActionPopupMenu that dismisses the popup on ACTION_OUTSIDE and consumes only
 * that event, letting other touches through.
 */
package com.quarivo.f2c.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击空白部分关闭PopupMenu
 */
class DismissTouchListener implements View.OnTouchListener {
	
	final ActionPopupMenu owner;

	DismissTouchListener(ActionPopupMenu actionPopupMenu) {
		owner = actionPopupMenu;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean outsideTouched = false;
		
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popup.dismiss();
			outsideTouched = true;
		}
		
		return outsideTouched;
	}

}
