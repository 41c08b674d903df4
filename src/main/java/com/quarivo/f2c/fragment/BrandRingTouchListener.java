/*
 * Clears the ring adapter's state when a finger goes down; returning false leaves the touch
 * unconsumed, so the view's own handling still runs.
 */
package com.quarivo.f2c.fragment;

import android.view.MotionEvent;
import android.view.View;

class BrandRingTouchListener implements android.view.View.OnTouchListener {
    final BrandRingFragment fragment;

    BrandRingTouchListener(BrandRingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
            fragment.clearAdapterState();
        return false;
    }
}
