/*
 * Makes the activity's input panel visible when run.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class TransferStateRunnable implements Runnable {

    final  TransferStateRecover activity;
    TransferStateRunnable(TransferStateRecover activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputPanel.setVisibility(View.VISIBLE);
    }
}
