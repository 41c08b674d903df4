/*
 * Connects the title panel to the all-comments screen. Only closing does anything: it clears the
 * input state through resetInput and then finishes. Change and select events are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class AllCommentsBackListener implements OnSelectListener {
    final AllCommentsActivity activity;

    AllCommentsBackListener(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    @Override
    public void onChange(int i) {
    }

    @Override
    public void onClose() {
        activity.resetInput();
        activity.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
