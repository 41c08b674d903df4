/*
 * Finishes the third-party registration screen when the select view reports onClose; select and
 * change events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ThirdRegCallback implements OnSelectListener {
    final ThirdRegActicity activity;

    ThirdRegCallback(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();

    }

    @Override
    public void onSelect(int pos) {

    }

    @Override
    public void onChange(int pos) {

    }
}
