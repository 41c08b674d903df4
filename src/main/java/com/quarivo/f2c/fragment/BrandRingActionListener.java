/*
 * Handles the brand ring title bar actions. A change event opens the add-moments screen whatever
 * its index. Closing clears the adapter state and finishes the activity unless it is a
 * BaseActivity. Selecting 2 opens settings, 1 refreshes, and other values do nothing.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.AddMoments;
import com.quarivo.f2c.activity.SettingActivity;
import com.quarivo.f2c.view.OnSelectListener;

class BrandRingActionListener implements OnSelectListener {
    final BrandRingFragment fragment;

    BrandRingActionListener(BrandRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int i)
    {
        fragment.activity.startActivity(new Intent(fragment.activity, AddMoments.class));
    }

    @Override
    public void onClose()
    {
        // Clearing comes first so the adapter is reset even when the activity stays open.
        fragment.clearAdapterState();
        if (!(fragment.activity instanceof BaseActivity))
            fragment.activity.finish();
    }

    @Override
    public void onSelect(int i)
    {
        if (i == 2)
        {
            Intent intent1 = new Intent(fragment.activity, SettingActivity.class);
            fragment.activity.startActivity(intent1);
        } else
        if (i == 1)
            fragment.onRefresh();
    }

}
