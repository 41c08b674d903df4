/*
 * Select listener for the reset password screen. Closing finishes the activity, and select and
 * change events have empty bodies.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ResetPasswordDialogCallback implements OnSelectListener {
  final ResetPasswordActivity activity;
  
  ResetPasswordDialogCallback(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
    public void onClose() {
        activity.finish();
    }
    @Override
  public void onSelect(int id) {
  }
  
  @Override
  public void onChange(int id) {
  }
  
}
