/*
 * Treats any IME action on the reset form as a submit. It hides the keyboard, then calls the
 * activity's onClick with the submit button.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ResetPasswordEditorActionListener implements TextView.OnEditorActionListener {
  final ResetPasswordActivity activity;
  
  ResetPasswordEditorActionListener(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(activity.nameInput.getWindowToken(), 0);
    activity.onClick(activity.submitButton);
    // Returning true marks the action as consumed, so the default IME handling does not also run.
    return true;
  }
}
