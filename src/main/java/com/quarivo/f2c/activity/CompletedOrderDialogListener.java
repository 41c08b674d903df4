/*
 * Handles the options dialog on the completed-order details screen. Value 1 shows a delete-order
 * confirmation, built on first use and reused after that; closing finishes the activity, and
 * select is ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.view.OnSelectListener;

class CompletedOrderDialogListener
  implements OnSelectListener
{
  final CompletedOrderDetailsActivity activity;
  
  CompletedOrderDialogListener(CompletedOrderDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onChange(int value)
  {
    if (value == 1)
    {
      if (this.activity.confirmDialog == null) {
        // The activity itself is passed as the dialog's listener.
        this.activity.confirmDialog = DialogFactory.createDialog(this.activity.activityContext, R.string.deletorder, R.string.confirm, R.string.cancle, this.activity);
      }
      this.activity.confirmDialog.show();
    }
  }
  
  @Override
  public void onClose()
  {
    this.activity.finish();
  }
  
  @Override
  public void onSelect(int value) {}
}
