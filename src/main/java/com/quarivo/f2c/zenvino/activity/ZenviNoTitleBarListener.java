/*
 * Title-bar listener for MyZenviNo that only handles closing. onClose finishes the activity, and
 * select and change events are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * MyZenviNo 使用的 OnSelectListener（标题栏）。
 */
class ZenviNoTitleBarListener implements OnSelectListener {

    final MyZenviNo activity;

    ZenviNoTitleBarListener(MyZenviNo activity) {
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
