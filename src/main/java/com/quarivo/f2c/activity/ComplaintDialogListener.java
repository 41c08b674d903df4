/*
 * Reacts to a selection dialog on the complaint screen: closing the dialog finishes the activity,
 * while change and select events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ComplaintDialogListener
  implements OnSelectListener
{
  final ComplaintActivity activity;
  
  ComplaintDialogListener(ComplaintActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onChange(int position) {}
  
  @Override
  public void onClose()
  {
    this.activity.finish();
  }
  
  @Override
  public void onSelect(int position) {}
}
