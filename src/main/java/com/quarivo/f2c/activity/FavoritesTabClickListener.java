/*
 * Switches the favorites screen between its two tabs, 0 for ring and 1 for community, based on the
 * id of the clicked radio button. Each case sets both buttons, records currentTab and calls
 * showTab. Clicking the tab already shown does nothing, and other ids are ignored.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;

class FavoritesTabClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesTabClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_favorite_ring:
                if (activity.currentTab != 0) {
                    // Both buttons are set explicitly so exactly one stays checked.
                    activity.tabRing.setChecked(true);
                    activity.tabCommunity.setChecked(false);
                    activity.currentTab = 0;
                    activity.showTab(0);
                }
                return;
            case R.id.rb_favorite_community:
                if (activity.currentTab != 1) {
                    activity.tabRing.setChecked(false);
                    activity.tabCommunity.setChecked(true);
                    activity.currentTab = 1;
                    activity.showTab(1);
                }
                return;
            default:
                return;
        }
    }
}
