/*
 * Touch listener that hides the soft keyboard for the attribute selector's window and dismisses
 * the selector on any touch.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘与属性选择框
 * 
 * */
class HideKeyboardOnTouch implements View.OnTouchListener {
	final ProductBaseInfoFragment2 fragment;

	HideKeyboardOnTouch(ProductBaseInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) fragment.hostActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.attrSelector.getWindowToken(), 0);
		fragment.attrSelector.dismiss();
		// Returns false so the touch is not consumed.
		return false;
	}
}
