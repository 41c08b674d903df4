/*
 * Tracks whether a finger is on the category view: down and move clear searchOpen, up sets it, and
 * other actions such as cancel leave it. Returning false keeps the touch unconsumed.
 */
package com.quarivo.f2c.fragment;

import android.view.MotionEvent;
import android.view.View;

class CategoryTouchListener implements android.view.View.OnTouchListener {
    final CategoryFragment fragment;

    CategoryTouchListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE: // '\002'
            fragment.searchOpen = false;
            break;

        case MotionEvent.ACTION_UP: // '\001'
            fragment.searchOpen = true;
            break;
        }
        return false;
    }
}
