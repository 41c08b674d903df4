/*
 * Toggles the activity's finish dialog on each click, dismissing it when it is showing and showing
 * it otherwise. The dialog must already exist, or the click throws.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ToggleDialogClickListener
  implements View.OnClickListener
{
  final CompletedOrderDetailsActivity activity;
  
  ToggleDialogClickListener(CompletedOrderDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.finishDialog.isShowing())
    {
      this.activity.finishDialog.dismiss();
      return;
    }
    this.activity.finishDialog.show();
  }
}
