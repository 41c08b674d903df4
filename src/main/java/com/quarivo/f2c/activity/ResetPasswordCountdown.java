/*
 * Background countdown that posts message 0 to timerHandler once a second until countdownSeconds
 * runs out, then resets the value to 60 for the next run.
 */
package com.quarivo.f2c.activity;

import android.os.SystemClock;

class ResetPasswordCountdown implements Runnable{
  final ResetPasswordActivity1 activity;
  ResetPasswordCountdown(ResetPasswordActivity1 activity) {
    this.activity = activity;
  }
  
    @Override
    public void run() {
        while (activity.countdownSeconds-- > 0) {
            activity.timerHandler.sendEmptyMessage(0);
            SystemClock.sleep(1000);
        }
        activity.countdownSeconds = 60;
    }
}
