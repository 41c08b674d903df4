/*
 * Refreshable hook whose refresh call resets the screen's input through resetInput and does
 * nothing else.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.Refreshable;

class GraphicStateRetryListener implements Refreshable {
    final GraphicStateRecover recover;

    GraphicStateRetryListener(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void refresh() {
        recover.resetInput();
    }
}
