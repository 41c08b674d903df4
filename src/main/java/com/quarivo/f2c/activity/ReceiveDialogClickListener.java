/*
 * Click handler that opens a tip dialog on NoReceiveOrderDetailsActivity. It dismisses any earlier
 * confirmDialog first, so only the newest dialog is tracked, and it hands the buttons to
 * ReceiveDialogCallback.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.DialogFactory;

/**
 * 签收弹窗回调
 */
class ReceiveDialogClickListener implements View.OnClickListener
{
    final NoReceiveOrderDetailsActivity activity;

    ReceiveDialogClickListener(NoReceiveOrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.confirmDialog != null){
            activity.confirmDialog.dismiss();
        }
        activity.confirmDialog = DialogFactory.showTipDialog(activity, new ReceiveDialogCallback(this));
        activity.confirmDialog.show();
    }
}
