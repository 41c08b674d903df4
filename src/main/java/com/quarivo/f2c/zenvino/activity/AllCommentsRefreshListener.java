/*
 * On a refresh request it only clears the input state through resetInput; it does not reload
 * comments itself.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.Refreshable;

class AllCommentsRefreshListener implements Refreshable {
    final AllCommentsActivity activity;

    AllCommentsRefreshListener(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    @Override
    public void refresh() {
        activity.resetInput();
    }
}
