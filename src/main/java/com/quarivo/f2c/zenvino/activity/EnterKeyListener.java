/*
 * Consumes the Enter key-down on the view it is set on, so that event goes no further; every other
 * key and action passes through.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final BuyerOrderAddLogisticsInfo activity;
	
	EnterKeyListener(BuyerOrderAddLogisticsInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	    return ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER));
	}
}
