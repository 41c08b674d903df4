/*
 * Fades MainActivity's foreground drawable in step with the sliding menu offset.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.slidingmenu.lib.SlidingMenuSlideListener;

class MainSlidingOffsetListener implements SlidingMenuSlideListener {
    final MainActivity mainActivity;
    
    MainSlidingOffsetListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSlide(float slideOffset) {
        float absOffset = Math.abs(slideOffset);
        // Takes the second decimal digit of the offset. The drawable is updated only when this
        // digit differs from the last one; for example, 0.25 gives 5 and alpha 63, and 0.5 gives 0
        // and alpha 127.
        int tabIndex = (int)(absOffset * 100) % 10;
        if (mainActivity.lastTabIndex != tabIndex) {
            mainActivity.lastTabIndex = tabIndex;
            mainActivity.foregroundDrawable.setAlpha((int)(absOffset * 255));
            mainActivity.setForegroundDrawable(mainActivity.foregroundDrawable);
        }
    }
}
