/*
 * Any touch on the view this listener is attached to hides the soft keyboard and collapses the
 * fragment's attribute selector, then lets the touch go on to the view.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideListener implements View.OnTouchListener {
	
	KeyboardHideListener(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    InputMethodManager imm = (InputMethodManager)fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Runs for every event of a gesture (down, move, up) and uses the selector's window token
	    // to find the keyboard to hide.
	    imm.hideSoftInputFromWindow(fragment.attrSelector.getWindowToken(), 0);
	    fragment.attrSelector.collapse();
	    
	    // the touch is not consumed here
	    return false;
	}
	final ProductBaseInfoFragment fragment;
}
