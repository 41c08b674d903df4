/*
 * Click handler that shows NoReceiveOrderDetailsActivity's statusDialog when it is hidden and
 * dismisses it when it is showing. statusDialog must exist before the first click.
 */
package com.quarivo.f2c.activity;

import android.view.View;

/**
 * 弹窗回调
 */
class ReceiveDialogToggleListener implements View.OnClickListener {
    final NoReceiveOrderDetailsActivity activity;

    ReceiveDialogToggleListener(NoReceiveOrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.statusDialog.isShowing())
            activity.statusDialog.dismiss();
        else
            activity.statusDialog.show();
    }
}
