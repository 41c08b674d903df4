/*
 * Closes the update screen when the select view reports onClose; select and change events are
 * ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class SoftwareUpdateCallback implements OnSelectListener {
    final Softwareupdate activity;

    SoftwareUpdateCallback(Softwareupdate activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }

    @Override
    public void onSelect(int pos) {

    }

    @Override
    public void onChange(int pos) {

    }

}
