/*
 * Selection listener that finishes ActivityTemplePollRadio when onClose fires. The select and
 * change events carry a value but are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class TemplePollFinishCallback implements OnSelectListener {
    final ActivityTemplePollRadio activity;

    TemplePollFinishCallback(ActivityTemplePollRadio activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int value) {

    }

    @Override
    public void onChange(int value) {

    }
}
