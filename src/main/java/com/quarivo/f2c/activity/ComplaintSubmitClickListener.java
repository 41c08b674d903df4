/*
 * Guards the submit button: when the complaint input is empty it shows a prompt toast and stops;
 * otherwise it asks the activity to submit.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class ComplaintSubmitClickListener
  implements View.OnClickListener
{
  final ComplaintActivity activity;
  
  ComplaintSubmitClickListener(ComplaintActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.isInputEmpty())
    {
      ToastUtils.show(this.activity, R.string.inputcomplaint1);
      return;
    }
    this.activity.submitComplaint();
  }
}
