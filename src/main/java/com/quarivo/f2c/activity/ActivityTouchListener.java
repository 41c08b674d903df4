/*
 * Resets the activity's input state whenever a touch starts on the attached view, without
 * consuming the touch.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener
  implements View.OnTouchListener
{
  final ActivityTemple activity;
  
  ActivityTouchListener(ActivityTemple activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.activity.resetInputState();
    }
    // Returning false lets the view go on handling the touch as usual.
    return false;
  }
}
