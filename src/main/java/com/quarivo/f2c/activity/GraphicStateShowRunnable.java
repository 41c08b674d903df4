/*
 * Runnable whose run makes the input panel visible and changes nothing else.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class GraphicStateShowRunnable implements Runnable {
    final GraphicStateRecover recover;

    GraphicStateShowRunnable(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void run() {
        recover.inputPanel.setVisibility(View.VISIBLE);
    }
}
