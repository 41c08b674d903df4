package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.Refreshable;

/**
 * Refresh hook that resets the host's input state.
 */
class ActivityTempleCallback3 implements Refreshable {
    final ActivityTemple host;

    ActivityTempleCallback3(ActivityTemple host) {
        this.host = host;
    }

    @Override
    public void refresh() {
        host.resetInputState();
    }
}
