/*
 * Posts what 3 with arg1 4 to the activity's handler so it restores the resend button, but only
 * while isRequesting is true.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

class RegisterMobileVerificationTicker implements Runnable {
  final RegisterMobileVerificationActivityCas activity;
  
  RegisterMobileVerificationTicker(RegisterMobileVerificationActivityCas activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.isRequesting) {
      Message msg3 = activity.uiHandler.obtainMessage(3);
      msg3.arg1 = 4;
      activity.uiHandler.sendMessage(msg3);
    }
  }
}
