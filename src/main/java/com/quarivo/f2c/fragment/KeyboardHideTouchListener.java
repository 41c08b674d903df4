/*
 * On any touch, hides the soft keyboard for the attribute selector's window and resets the
 * selector's input. Returning false leaves the touch unconsumed, so the touched view still handles
 * it.
 */
package com.quarivo.f2c.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final ProductBaseInfoFragment1 fragment;

    KeyboardHideTouchListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
        this.fragment = productbaseinfofragment1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        InputMethodManager inputmethodmanager = (InputMethodManager) this.fragment.activity.getSystemService("input_method");
        inputmethodmanager.hideSoftInputFromWindow(fragment.attrSelector.getWindowToken(), 0);
        fragment.attrSelector.resetInput();
        return false;
    }
}
