package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;
import android.view.View;

/**
 * An ClickListener which is used to clear the input string
 *
 */
final class ClearTextOnClickListener implements View.OnClickListener {

  /**
   * Works on the shared DialogFactory.inputField, not on v. Text made only of whitespace trims to
   * empty and is left as it is.
   */
  @Override
  public void onClick(View v) {
    String inputStr = DialogFactory.inputField.getText().toString().trim();
    if (!TextUtils.isEmpty(inputStr)) {
      DialogFactory.inputField.setText("");
    }
  }
}
