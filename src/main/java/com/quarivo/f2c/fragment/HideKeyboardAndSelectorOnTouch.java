/*
 * On any touch, closes the soft keyboard using attrSelector's window token and dismisses
 * attrSelector, then lets the touch go on. It runs for every event, moves included, so both calls
 * repeat during a gesture.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘与属性选择框
 * */
class HideKeyboardAndSelectorOnTouch implements View.OnTouchListener {
    final ProductBaseInfoFragment3 fragment;

    HideKeyboardAndSelectorOnTouch(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // hostActivity must be attached, because the input method service is fetched from it on
        // every touch.
        InputMethodManager imm = (InputMethodManager) fragment.hostActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.attrSelector.getWindowToken(), 0); // 隐藏键盘
        fragment.attrSelector.dismiss(); // 隐藏属性面板
        // Returning false lets the touched view keep handling the event.
        return false;
    }
}
