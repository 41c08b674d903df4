/*
 * Click handler for the relogin screen. Only the log-in button acts: it opens LoginActivity with
 * the Relogin flag set, then finishes the current activity so it does not stay on the back stack.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;

class ReloginLoginClickListener implements View.OnClickListener {
  final ReloginActivity activity;
  
  ReloginLoginClickListener(ReloginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    switch (id) {
    case R.id.relogin_log_in_button:
      Intent toMainTabGroupActivityIntent = new Intent(activity, LoginActivity.class);
      toMainTabGroupActivityIntent.putExtra("Relogin", true);
      activity.startActivity(toMainTabGroupActivityIntent);
      activity.finish();
      break;
    default:
      break;
    }
  } 
}
