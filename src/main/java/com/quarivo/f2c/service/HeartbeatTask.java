/*
 * Runs as a timer tick for the owning MessageService. Each run reads the shared tickCount. While
 * the network is connected and a handler exists, it posts empty message 3 on every hundredth
 * count, and on the same counts it also posts message 10 if the stored user id is positive.
 */
package com.quarivo.f2c.service;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final MessageService service;

    HeartbeatTask(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.callbackTwo != null) {
            switch (this.service.pushMode) {
                case 1:
                    if (this.service.tickCount % 5 == 0) {
                    }
                    break;
                default:
                    break;
            }
        }
        if (NetworkUtils.isConnected(this.service) && this.service.handler != null) {
            if (AppConfig.enabled && this.service.tickCount % 5 == 0) {
            }
            if (this.service.tickCount % 100 == 0) {
                this.service.handler.sendEmptyMessage(3);
            }
        }
        if (NetworkUtils.isConnected(this.service) && this.service.tickCount % 100 == 0 && this.service.handler != null && PreferenceStore.getUserId() > 0) {
            this.service.handler.sendEmptyMessage(10);
        }
        // Counted after the checks, so a run that sees 100 posts its messages and leaves 101.
        this.service.tickCount++;
    }
}
