/*
 * Expand button handler that does the same switch as an upward release past the threshold: it sets
 * the pull-down hint, moves the top part to its end and the page to its top, and slides the parent
 * to the second part.
 */
package com.quarivo.f2c.view.doublescroll;

import android.view.View;

import com.quarivo.f2c.R;

class ExpandClickListener implements View.OnClickListener {
    final ParentScrollView parent;

    ExpandClickListener(ParentScrollView p_parent) {
        parent = p_parent;
    }

    @Override
    public void onClick(View v) {
        parent.arrowImage.setImageResource(R.drawable.content_detail_arrow_down);
        parent.hintText.setText(R.string.content_detail_btn_pull_down);
        int introHeight = parent.introScroll.getChildAt(0).getMeasuredHeight();
        parent.introScroll.scrollTo(0, introHeight);
        parent.contentWebView.scrollTo(0, 0);
        parent.smoothScrollTo(0, parent.expandRange);
        parent.setFocusable(false);
        parent.collapsed = false;
    }
}
