/*
 * Click handler for an order row's more button. It replaces any open dialog on NoPayActivity with
 * a new warning dialog, whose MoreDialogCallback reads this listener's adapter and position.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.DialogFactory;

class OrderMoreClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;
    final int position;

    OrderMoreClickListener(OrderListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Dismissing the old dialog first leaves at most one dialog tracked in activity.dialog.
        if (adapter.activity.dialog != null) {
            adapter.activity.dialog.dismiss();
        }
        adapter.activity.dialog = DialogFactory.showWarningDialog(adapter.activity.getActivity(), new MoreDialogCallback(this));
        adapter.activity.dialog.show();
    }
}
