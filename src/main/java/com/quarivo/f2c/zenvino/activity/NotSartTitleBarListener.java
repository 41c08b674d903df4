/*
 * Title-bar listener for the details screen that only handles closing. onClose finishes the
 * activity, and select and change events are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * NotSartActivitiesDetails 使用的 OnSelectListener（标题栏）。
 */
class NotSartTitleBarListener implements OnSelectListener {

    final NotSartActivitiesDetails activity;

    NotSartTitleBarListener(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        // empty
    }

    @Override
    public void onChange(int position) {
        // empty
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
