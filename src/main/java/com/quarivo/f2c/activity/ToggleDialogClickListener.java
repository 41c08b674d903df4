package com.quarivo.f2c.activity;

import android.view.View;

/**
 * Toggles the share dialog between shown and hidden.
 */
class ToggleDialogClickListener
  implements View.OnClickListener
{
  final CompletedOrderDetailsActivity activity;
  
  ToggleDialogClickListener(CompletedOrderDetailsActivity paramCompletedOrderDetailsActivity)
  {
    this.activity = paramCompletedOrderDetailsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.activity.finishDialog.isShowing())
    {
      this.activity.finishDialog.dismiss();
      return;
    }
    this.activity.finishDialog.show();
  }
}
