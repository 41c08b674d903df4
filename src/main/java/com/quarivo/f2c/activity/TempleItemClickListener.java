/*
 * Handles item clicks on ActivityTemple's list. A click on position 0 is passed to
 * BrandRingHelper.handleItemClick only when fallbackData is set; every other position is ignored.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;

class TempleItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityTemple activity;

    TempleItemClickListener(ActivityTemple arg0) {
        activity = arg0;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg2 == 0 && activity.fallbackData != null) {
            BrandRingHelper.handleItemClick(activity, activity.fallbackData, null);
        }
    }
}
