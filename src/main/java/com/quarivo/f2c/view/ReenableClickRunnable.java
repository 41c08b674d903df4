/*
 * When run, re-enables the share button of the given MouldItemView and logs a debug line tagged
 * fastClick.
 */
package com.quarivo.f2c.view;

import android.util.Log;

class ReenableClickRunnable implements Runnable {
    final MouldItemView itemView;

    ReenableClickRunnable(MouldItemView mouldItemView) {
        itemView = mouldItemView;
    }

    @Override
    public void run() {
        Log.d("fastClick", "share 可以点击了");
        itemView.shareButton.setEnabled(true);
    }
}
