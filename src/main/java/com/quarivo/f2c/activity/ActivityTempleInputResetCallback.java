/*
 * Lets anything that triggers a Refreshable reset the temple screen's input, by passing refresh
 * straight to resetInputState.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.Refreshable;

/**
 * Refresh hook that resets the host's input state.
 */
class ActivityTempleInputResetCallback implements Refreshable {
    final ActivityTemple host;

    ActivityTempleInputResetCallback(ActivityTemple host) {
        this.host = host;
    }

    @Override
    public void refresh() {
        host.resetInputState();
    }
}
