/*
 * Handles a tap on an order row's action text. For a valid order index it closes any dialog the
 * adapter already holds, then opens a new tip dialog whose ConfirmDialogCallback reads the order
 * index and position from this listener.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.activity.NotReceiveActivity;
import com.quarivo.f2c.ui.utils.DialogFactory;

class NotReceiveActionListener implements View.OnClickListener {
    final int position;
    final NotReceiveActivity activity;
    final NotReceiveOrderAdapter adapter;
    final int orderIndex;

    NotReceiveActionListener(NotReceiveOrderAdapter notreceiveorderadapter, int i, NotReceiveActivity notreceiveorder, int j) {
        this.adapter = notreceiveorderadapter;
        this.orderIndex = i;
        this.activity = notreceiveorder;
        this.position = j;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps whose index falls outside the current orders list, for example after the
        // list was replaced.
        if (this.orderIndex >= 0 && this.orderIndex < this.adapter.orders.size()) {
            // The adapter keeps a single dialog reference, so an open one is closed before it is
            // overwritten.
            if (this.adapter.dialog != null) {
                this.adapter.dialog.dismiss();
            }
            this.adapter.dialog = DialogFactory.showTipDialog(this.adapter.context, new ConfirmDialogCallback(this));
            this.adapter.dialog.show();
        }
    }
}
