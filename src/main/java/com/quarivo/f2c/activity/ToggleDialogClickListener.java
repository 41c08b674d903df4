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
    if (this.activity.shareDialog.isShowing())
    {
      this.activity.shareDialog.dismiss();
      return;
    }
    this.activity.shareDialog.show();
  }
}
