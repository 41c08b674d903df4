/*
 * Closes the soft keyboard and drops input focus when the user starts dragging the contacts list.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ContactsScrollListener implements OnScrollListener
{
    final ContactsFragment fragment;

    ContactsScrollListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Only a touch-driven drag triggers this; fling and idle states are ignored.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
        {
            // getActivity returns null while the fragment is detached, so the focus step is
            // skipped then. The searchEdit check likewise covers screens without a search field.
            if (fragment.getActivity() != null)
            {
                View v = fragment.getActivity().getCurrentFocus();
                if (null != v)
                {
                    v.clearFocus();
                }
            }
            if (fragment.searchEdit != null)
            {
                KeyboardUtils.hideKeyboard(fragment.searchEdit);
            }
        }
    }
}
