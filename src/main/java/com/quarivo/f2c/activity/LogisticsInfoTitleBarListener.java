/*
 * Finishes LogisticsInfoActivity when the selector is closed. onChange and onSelect receive
 * positions but ignore them, so picking an item changes nothing here.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Closing finishes the logistics screen; the selection callbacks do nothing.
 */
class LogisticsInfoTitleBarListener implements OnSelectListener {
    final LogisticsInfoActivity logisticsInfoActivity;

    LogisticsInfoTitleBarListener(LogisticsInfoActivity logisticsInfoActivity) {
        this.logisticsInfoActivity = logisticsInfoActivity;
    }

    @Override
    public void onClose() {
        logisticsInfoActivity.finish();

    }

    @Override
    public void onChange(int position) {

    }

    @Override
    public void onSelect(int position) {

    }
}
