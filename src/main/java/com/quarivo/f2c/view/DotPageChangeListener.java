/*
 * Keeps a row of six page-indicator images in an EmotionView in step with a ViewPager. When a page
 * is selected, the image at that page's position gets the checked drawable and the other five get
 * the default drawable. The listener keeps no state of its own: it reads the indicators,
 * resources, indicator bar and click listener from the EmotionView it was built with, and it
 * writes that view's six tab icon fields. Those EmotionView fields must be set before the pager
 * reports its first selection. Scroll callbacks are ignored, so only a change of selected page
 * moves the highlight.
 */
package com.quarivo.f2c.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.quarivo.f2c.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * The view whose indicator and tab icon fields this listener reads and writes, fixed at
     * construction.
     */
    final EmotionView emotionView;

    /**
     * Stores the view so that every later callback works on the same indicator set.
     */
    DotPageChangeListener(EmotionView view) {
        emotionView = view;
    }

    /**
     * Empty: drag and settle states never affect the indicators.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Empty: partial offsets during a swipe do not change the highlight, so the checked dot jumps
     * only when a new page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Handles page indices 0 through 5 only. Any other index matches no case and leaves all six
     * indicators as they were. Each case sets all six images, so the result never depends on which
     * dot was checked before.
     */
    @Override
    public void onPageSelected(int page) {
        switch (page) {
            // Example: page 0 checks indicator1 and resets indicator2 to indicator6. Each drawable
            // is fetched again from resources on every call instead of being cached.
            case 0:
                emotionView.indicator1.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_checked));
                emotionView.indicator2.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator3.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator4.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator5.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator6.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                break;
            // Page 1 checks indicator2. The other five are reset in a different order, and the
            // order has no effect because every indicator gets a value.
            case 1:
                emotionView.indicator2.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_checked));
                emotionView.indicator1.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator3.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator4.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator5.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator6.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                break;
            case 2:
                emotionView.indicator3.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_checked));
                emotionView.indicator2.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator1.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator4.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator5.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator6.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                break;
            case 3:
                emotionView.indicator4.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_checked));
                emotionView.indicator2.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator1.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator3.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator5.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator6.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                break;
            case 4:
                emotionView.indicator5.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_checked));
                emotionView.indicator2.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator1.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator3.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator4.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator6.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                break;
            // Page 5 checks indicator6 and, unlike the other cases, also binds the tab icons.
            case 5:
                emotionView.indicator6.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_checked));
                emotionView.indicator2.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator1.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator3.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator4.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                emotionView.indicator5.setImageDrawable(emotionView.resources.getDrawable(R.drawable.indicator_default));
                // Looks up the six tab icons inside indicatorBar and stores them on the
                // EmotionView. This runs on every selection of page 5, so the fields are refreshed
                // each time.
                emotionView.tabIcon1 = (ImageView) emotionView.indicatorBar.findViewById(R.id.tab_icon_1);
                emotionView.tabIcon2 = (ImageView) emotionView.indicatorBar.findViewById(R.id.tab_icon_2);
                emotionView.tabIcon3 = (ImageView) emotionView.indicatorBar.findViewById(R.id.tab_icon_3);
                emotionView.tabIcon4 = (ImageView) emotionView.indicatorBar.findViewById(R.id.tab_icon_4);
                emotionView.tabIcon5 = (ImageView) emotionView.indicatorBar.findViewById(R.id.tab_icon_5);
                emotionView.tabIcon6 = (ImageView) emotionView.indicatorBar.findViewById(R.id.tab_icon_6);
                // Gives all six tab icons the EmotionView's shared clickListener. A later visit
                // replaces the same listener, so repeated selections add no extra handlers.
                emotionView.tabIcon1.setOnClickListener(emotionView.clickListener);
                emotionView.tabIcon2.setOnClickListener(emotionView.clickListener);
                emotionView.tabIcon3.setOnClickListener(emotionView.clickListener);
                emotionView.tabIcon4.setOnClickListener(emotionView.clickListener);
                emotionView.tabIcon5.setOnClickListener(emotionView.clickListener);
                emotionView.tabIcon6.setOnClickListener(emotionView.clickListener);

        }
    }
}
