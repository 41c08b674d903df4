/*
 * Title-bar listener for the off-sale commodity screen. Closing finishes the activity. A change
 * builds a fresh options dialog from dialog_commodity_options, lets the activity wire its buttons,
 * and shows it. Selection does nothing.
 */
package com.quarivo.f2c.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;

class FailCommodityDialogListener implements OnSelectListener {
    final FailCommodityActivity activity;

    FailCommodityDialogListener(FailCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onChange(final int index) {
        // Each change creates a new Dialog in commodityOperateDialog, and the click handlers
        // dismiss whichever instance is stored there.
        activity.commodityOperateDialog = new Dialog(activity, R.style.DialogStyle4);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_commodity_options, null);
        activity.commodityOperateDialog.setContentView(contentView);

        // The inflated view is passed so the activity can attach handlers to the dialog's buttons
        // before it is shown.
        activity.initDialogButtons(contentView);
        activity.commodityOperateDialog.show();
    }

    @Override
    public void onSelect(int index) {
    }
}
