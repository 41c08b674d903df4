/*
 * Enables the complaint submit button while the input has text and disables it when the input is
 * empty, switching the button's text colour and background to match.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;
import com.quarivo.f2c.R;

class ComplaintTextWatcher
  implements TextWatcher
{
  final ComplaintActivity activity;
  
  ComplaintTextWatcher(ComplaintActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Only afterTextChanged acts, and any non-empty text, even spaces, counts as input.
    if (s.toString().length() > 0)
    {
      this.activity.submitButton.setClickable(true);
      this.activity.submitButton.setTextColor(-916219);
      this.activity.submitButton.setBackgroundResource(R.drawable.button_flag);
      return;
    }
    this.activity.submitButton.setClickable(false);
    this.activity.submitButton.setTextColor(-7697782);
    this.activity.submitButton.setBackgroundResource(R.drawable.input_ctx);
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
