/*
 * Scrolls the list to a data position by adding the header count first, skipping the scroll when
 * the result is negative. Example: position 2 with one header selects row 3, while -1 with no
 * headers is ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnCollapseListener;

class OtherInfoScrollListener implements OnCollapseListener {

    final OtherInfopage activity;

    OtherInfoScrollListener(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onPosition(int i) {
        if(activity.listView != null){
            i += activity.listView.getHeaderViewsCount();
            if(i >= 0)
                activity.listView.setSelection(i);
        }
    }
}
