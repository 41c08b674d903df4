/*
 * Handles taps on the left menu list. Unless menuHelper intercepts the position for login, a new
 * position moves the highlight and switches tabs, while tapping the already selected row toggles
 * the sliding menu.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

class LeftMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final LeftMenuFragment fragment;
    
    LeftMenuItemClickListener(LeftMenuFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // With no menuHelper, nothing is intercepted and the tap is handled normally.
        if (fragment.menuHelper == null || !fragment.menuHelper.interceptForLogin(position))
        {
            if (position != fragment.selectedPosition)
            {
                view.setBackgroundColor(fragment.resources.getColor(R.color.colorBackToIndex));
                
                // getChildAt takes an index among visible rows, so the adapter position is offset
                // by the first visible one; e.g. selected 5 with first visible 3 gives child 2,
                // and a row scrolled off screen yields null and is skipped.
                View v = parent.getChildAt(fragment.selectedPosition - parent.getFirstVisiblePosition());
                if (v != null)
                {
                    v.setBackgroundColor(fragment.resources.getColor(R.color.colorDefault));
                }
                fragment.selectedPosition = position;
                
                if (fragment.menuHelper != null)
                {
                    fragment.menuHelper.switchToTab(position);
                }
            }
            else
            {
                fragment.activity.getSlidingMenu().toggle();
            }
        }
    }
}
