/*
 * Turns layout bound changes into scroll handler messages. When earlier bounds are non-zero, a
 * position is selected and the emotion panel is not toggled, a what 1 message carries a
 * ScrollInfo. Its state is 2 if top shrank and 1 otherwise. A what 10 message with the same state
 * in arg1 is sent on every call.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

class GraphicStateScrollListener implements BoundsListener {
    final GraphicStateRecover recover;

    GraphicStateScrollListener(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onBounds(int left, int top, int before, int beforeTop) {
        if (before != 0 && beforeTop != 0 && recover.selectedPosition != -1 && !recover.emotionToggled) {
            // 2: height shrank (soft keyboard shown), 1: otherwise
            int state = (top < beforeTop) ? 2 : 1;
            // For example, top 900 with beforeTop 1600 gives state 2, with scrollY 900 and index
            // 1600.
            Message msg = new Message();
            msg.what = 1;
            ScrollInfo scrollInfo = new ScrollInfo(recover);
            scrollInfo.state = state;
            scrollInfo.scrollY = top;
            scrollInfo.index = beforeTop;
            msg.obj = scrollInfo;
            recover.scrollHandler.sendMessage(msg);
        }

        Message msg = recover.scrollHandler.obtainMessage(10);
        if (top < beforeTop) {
            msg.arg1 = 2;
        } else {
            msg.arg1 = 1;
        }
        recover.scrollHandler.sendMessage(msg);
    }
}
